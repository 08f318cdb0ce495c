/*
 * Runs the game core for one server run: start builds the single shared instance and stop saves
 * it, shuts down the action log and clears it. The constructor loads the persisted GameData from
 * data.json in an "mxsoul" folder under the world root and repairs old save formats. Only then
 * does it create the services, each of which gets this Game. The services all read and change the
 * same GameData object and call markDirty, and saveIfDirty or saveNow writes it back to disk. The
 * class also caches player names so offline UUIDs and names can be resolved, and offers plain,
 * translated and title messages.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.data.GameData;
import de.elneren.mxsoul.data.Storage;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Kern-Service des Spiels: besitzt die Persistenz, verwaltet die Teilsysteme und
 * bietet Hilfen fuer Spieler-Nachrichten, Titel und den Namens-Cache an.
 * Wird pro Serverstart frisch erzeugt.
 */
public final class Game {

    /**
     * Holds null before start and after stop, so get() returns null outside a running game.
     */
    private static Game instance;

    private final MinecraftServer server;
    private final Path dir;
    private final GameData data;
    /**
     * Set by markDirty and cleared by saveNow; saveIfDirty uses it to skip writes when nothing
     * changed.
     */
    private boolean dirty;

    private final TeamService teams;
    private final BanService bans;
    private final GraveService graves;
    private final LobbyService lobby;
    private final StatsService stats;
    private final TradeService trades;
    private final BanItemService banItems;
    private final CombatService combat;
    private final RadiusService radius;
    private final DeathModeService deathMode;

    private Game(MinecraftServer server) {
        this.server = server;
        // The data file, the logs folder and all later saves sit in the "mxsoul" folder inside the
        // world directory.
        this.dir = server.getWorldPath(LevelResource.ROOT).resolve("mxsoul");
        this.data = Storage.load(dir.resolve("data.json"), GameData.class, new GameData());
        ActionLog.init(dir.resolve("logs"));
        // The repair runs before any service exists, so the services only ever see data at the
        // current version.
        migrate();
        // Teilsysteme erst nach der Datenladung initialisieren.
        this.stats = new StatsService(this);
        this.teams = new TeamService(this);
        this.graves = new GraveService(this);
        this.bans = new BanService(this);
        this.lobby = new LobbyService(this);
        this.trades = new TradeService(this);
        this.banItems = new BanItemService(this);
        this.combat = new CombatService(this);
        this.radius = new RadiusService(this);
        this.deathMode = new DeathModeService(this);
        // Marks the data dirty straight away so the first saveIfDirty writes the migrated version
        // number and repairs even if nothing else changes.
        markDirty();
    }

    /** Repariert Daten aelterer Spielstaende (leere Teams, fehlende oder doppelte Farben). */
    private void migrate() {
        // Each step runs only when the stored version is older and then raises it, so a save at
        // version 1 passes both steps in turn and ends at version 3.
        if (data.version < 2) {
            // Leere Teams ohne Home entfernen.
            data.teams.entrySet().removeIf(e -> e.getValue().members.isEmpty() && e.getValue().home == null);
            // Teams, deren Name eine Standard-Teamfarbe ist, erhalten diese Farbe.
            data.teams.forEach((name, team) -> {
                if (TeamService.COLORS.contains(name)) {
                    team.color = name;
                }
            });
            data.version = 2;
        }
        if (data.version < 3) {
            // Farben duerfen nur einmal vergeben sein - vorhandene Duplikate umsortieren.
            Set<String> used = new HashSet<>();
            for (GameData.Team team : data.teams.values()) {
                // A team needs a new color when its color is not a standard one, or when an
                // earlier team already took it (add returns false). Example: A and B both "red": A
                // keeps red; B gets the first COLORS entry that is neither used nor held by
                // another team. If no such color is free, B keeps its color.
                if (!TeamService.COLORS.contains(team.color) || !used.add(team.color)) {
                    for (String color : TeamService.COLORS) {
                        if (!used.contains(color) && data.teams.values().stream()
                                .noneMatch(t -> t != team && color.equals(t.color))) {
                            team.color = color;
                            used.add(color);
                            break;
                        }
                    }
                }
            }
            data.version = 3;
        }
    }

    public static Game get() {
        return instance;
    }

    /**
     * The order matters: the instance must exist before the game rules and the scoreboard sync,
     * which both act on it.
     */
    public static void start(MinecraftServer server) {
        instance = new Game(server);
        AdminActions.applyGameRules(instance);
        instance.teams.syncScoreboard();
    }

    /**
     * Combat and radius state, including the boss bars shown to players, is cleared before the
     * final save. The action log is shut down before the instance is dropped.
     */
    public static void stop() {
        if (instance != null) {
            instance.combat.clearAll();
            instance.radius.clearAll();
            instance.saveNow();
            ActionLog.shutdown();
            instance = null;
        }
    }

    public MinecraftServer server() {
        return server;
    }

    public GameData data() {
        return data;
    }

    public TeamService teams() {
        return teams;
    }

    public BanService bans() {
        return bans;
    }

    public GraveService graves() {
        return graves;
    }

    public LobbyService lobby() {
        return lobby;
    }

    public StatsService stats() {
        return stats;
    }

    public TradeService trades() {
        return trades;
    }

    public BanItemService banItems() {
        return banItems;
    }

    public CombatService combat() {
        return combat;
    }

    public RadiusService radius() {
        return radius;
    }

    public DeathModeService deathMode() {
        return deathMode;
    }

    public void markDirty() {
        this.dirty = true;
    }

    public void saveIfDirty() {
        if (dirty) {
            saveNow();
        }
    }

    public void saveNow() {
        this.dirty = false;
        Storage.save(dir.resolve("data.json"), data);
    }

    public ServerPlayer player(UUID uuid) {
        // A null UUID gives null, as does a player who is not online.
        return uuid == null ? null : server.getPlayerList().getPlayer(uuid);
    }

    /** Merkt sich den aktuellen Namen eines Spielers (fuer Offline-Aufloesung). */
    public void rememberName(ServerPlayer player) {
        String name = player.getGameProfile().name();
        // Writes only when the name is new or changed, then marks the data dirty and syncs the
        // scoreboard with the current name.
        if (!name.equals(data.names.get(player.getUUID()))) {
            data.names.put(player.getUUID(), name);
            markDirty();
            teams.syncScoreboard();
        }
    }

    public String name(UUID uuid) {
        ServerPlayer online = player(uuid);
        if (online != null) {
            return online.getGameProfile().name();
        }
        String name = data.names.get(uuid);
        // For a UUID that was never seen, the result is the UUID text itself.
        return name != null ? name : uuid.toString();
    }

    /** Alle bekannten Spielernamen (Online + jemals gesehen), fuer Tab-Vervollstaendigung. */
    public List<String> knownNames() {
        // The case-insensitive set merges names that differ only in case and sorts them. A cached
        // spelling is added first, so it stays when an online name differs only in case.
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        names.addAll(data.names.values());
        for (ServerPlayer online : server.getPlayerList().getPlayers()) {
            names.add(online.getGameProfile().name());
        }
        // Returns a copy that cannot be changed, so callers cannot alter the set.
        return List.copyOf(names);
    }

    /** Loest einen Spielernamen auf: erst Online-Spieler, dann der Namens-Cache. */
    public UUID uuidByName(String name) {
        ServerPlayer online = server.getPlayerList().getPlayerByName(name);
        if (online != null) {
            return online.getUUID();
        }
        // Falls back to the cache and ignores case, returning the first match in the map's
        // iteration order. It gives null when no entry matches.
        for (Map.Entry<UUID, String> entry : data.names.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(name)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static void title(ServerPlayer player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Sends the fade times, then the subtitle, then the title text, so the subtitle is already
        // set when the title shows.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut));
        player.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal(subtitle)));
        player.connection.send(new ClientboundSetTitleTextPacket(Component.literal(title)));
    }

    public static void msg(ServerPlayer player, String text) {
        player.sendSystemMessage(Component.literal(text));
    }

    public void broadcast(String text) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            msg(player, text);
        }
    }

    /** Uebersetzte Nachricht in der Sprache des Empfaengers (siehe Lang). */
    public static void msgTr(ServerPlayer player, String key, Object... args) {
        // The key is translated for each recipient, so players with different languages get their
        // own text.
        msg(player, Lang.tr(player, key, args));
    }

    public void broadcastTr(String key, Object... args) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            msgTr(player, key, args);
        }
    }
}
