// Stand-in for Minecraft's PlayerList, made to run MxSoul here: logins, logouts, respawns; what a player had
// stays in memory for the run.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import mxhost.Host;
import mxhost.client.ClientHost;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> offline = new HashMap<>();
    private final Set<ServerPlayer> kicked = new LinkedHashSet<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().name().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Logs a player in (offline-mode UUID from the name); null when already online. */
    public ServerPlayer hostJoin(String name, boolean op, String language) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (getPlayer(id) != null) return null;
        ServerPlayer p = new ServerPlayer(server, server.overworld(), new GameProfile(id, name), new ClientInformation(language));
        ServerPlayer old = offline.remove(id);
        if (old != null) p.hostRestoreFrom(old);
        else spawn(p);
        p.hostOpLevel = op ? 2 : 0;
        players.add(p);
        Host.joined(p);
        Host.print(name + " joined the game");
        Host.loader().login(p);
        return p;
    }

    private void spawn(ServerPlayer p) {
        ServerLevel level = server.overworld();
        var pos = level.getRespawnData().pos();
        p.teleportTo(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, null, 0, 0, false);
    }

    public void hostLeave(ServerPlayer p) {
        Host.loader().logout(p);
        if (p.containerMenu != p.inventoryMenu) p.doCloseContainer();
        if (Host.isLocal(p)) ClientHost.closeMenu();
        p.hostDisconnect();
        players.remove(p);
        offline.put(p.getUUID(), p);
        Host.print(p.getGameProfile().name() + " left the game");
    }

    public void hostKick(ServerPlayer p) { kicked.add(p); }

    /** The kicked leave; with immediateRespawn on, the dead respawn. */
    public void hostProcess() {
        while (!kicked.isEmpty()) {
            ServerPlayer p = kicked.iterator().next();
            kicked.remove(p);
            if (players.contains(p)) hostLeave(p);
        }
        if (server.getGameRules().get(GameRules.IMMEDIATE_RESPAWN))
            for (ServerPlayer p : List.copyOf(players)) if (p.isDeadOrDying()) respawn(p);
    }

    /** A new player object at the world spawn takes over the connection; the loader hears of it. */
    public ServerPlayer respawn(ServerPlayer old) {
        // Only profile, client information, op level, game mode and connection pass to the new
        // player here; Minecraft also calls restoreFrom, which keeps inventory and other data when
        // that applies.
        ServerPlayer p = new ServerPlayer(server, server.overworld(), old.getGameProfile(), old.clientInformation());
        // Always the overworld spawn in this stub; Minecraft uses the player's respawn position,
        // such as a bed, when one is set.
        spawn(p);
        p.connection = old.connection;
        p.connection.player = p;
        p.hostOpLevel = old.hostOpLevel;
        p.setGameMode(old.gameMode());
        players.set(players.indexOf(old), p);
        Host.print(p.getGameProfile().name() + " respawned");
        Host.loader().respawn(old, p);
        return p;
    }
}
