// Stand-in for Minecraft's MinecraftServer (the integrated server), made to run MxSoul here.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import mxhost.Host;
import mxhost.client.ClientHost;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer implements CommandSource {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();
    private boolean raining, thundering;

    public MinecraftServer(Path worldDir, Collection<ResourceKey<Level>> dimensions) {
        this.worldDir = worldDir;
        for (ResourceKey<Level> key : dimensions) levels.put(key, new ServerLevel(this, key));
    }

    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }

    public PlayerList getPlayerList() { return playerList; }

    public Scoreboard getScoreboard() { return scoreboard; }

    public GameRules getGameRules() { return gameRules; }

    public Commands getCommands() { return commands; }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public Collection<ServerLevel> getAllLevels() { return levels.values(); }

    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        // clearTime and rainTime are ignored here, where Minecraft uses them to time the next
        // weather change.
        this.raining = raining;
        this.thundering = thundering;
    }

    public String hostWeather() { return thundering ? "thunder" : raining ? "rain" : "clear"; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, 4, "Server", this, null, false); }

    /**
     * Printed with a [Server] prefix, where Minecraft logs the plain text.
     */
    @Override public void sendSystemMessage(Component message) { Host.print("[Server] " + message.getString()); }

    @Override public boolean acceptsSuccess() { return true; }

    @Override public boolean acceptsFailure() { return true; }

    @Override public boolean shouldInformAdmins() { return false; }

    /** One server tick: levels, players, the loader's tick end, the client's sync, then leaves and respawns. */
    public void hostTick() {
        levels.values().forEach(ServerLevel::tick);
        for (ServerPlayer player : playerList.getPlayers().toArray(ServerPlayer[]::new)) player.tick();
        Host.loader().serverTickEnd(this);
        // The client ticks inside the server tick here, after the loader's tick end; in Minecraft
        // the client runs on its own thread.
        ClientHost.tick();
        playerList.hostProcess();
    }
}
