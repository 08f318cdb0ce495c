/*
 * Each call to tickSecond updates, for every online player, the home-radius boss bars, the effects
 * near an enemy home and the spawn-protection game mode. The two maps hold at most one enemy bar
 * and one own-home bar per player UUID. showBar creates a bar when needed, and removeBar,
 * removeBars and clearAll are what take a bar away from its player. Players without a team or who
 * are banned get their bars removed.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.data.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

/**
 * Nahbereichs-Anzeigen (BossBars) im Radius eines gegnerischen oder des eigenen
 * Team-Homes; nahe einem gegnerischen Home zusaetzlich Effekte (Slowness, Schwaeche,
 * Mining Fatigue). Zusaetzlich der Spawnschutz um den Game-Spawn.
 */
public final class RadiusService {

    private final Game game;
    /**
     * A bar is shown while the player is within the radius of the nearest enemy home.
     */
    private final Map<UUID, ServerBossEvent> enemyBars = new HashMap<>();
    /**
     * A bar is shown while the player is within the radius of their own team's home.
     */
    private final Map<UUID, ServerBossEvent> teamBars = new HashMap<>();

    RadiusService(Game game) {
        this.game = game;
    }

    /** Pro Sekunde pro Spieler: Radius-Logik und Spawnschutz. */
    public void tickSecond() {
        for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
            tickRadius(player);
            tickSpawnProtection(player);
        }
    }

    private void tickRadius(ServerPlayer player) {
        String team = game.teams().getTeam(player.getUUID());
        if (team == null || game.bans().isBanned(player.getUUID())) {
            // Ohne Team oder gebannt gibt es keinen Radius - eventuelle BossBars entfernen.
            removeBars(player.getUUID());
            return;
        }
        // The floor of 1 keeps a zero or negative setting from disabling the check and from
        // dividing by zero in showBar.
        int radius = Math.max(1, Settings.ENEMY_RADIUS.get());
        // Naechstes Gegner-Home.
        double enemyDistance = Double.MAX_VALUE;
        // Takes the smallest distance over all other teams. A missing home or one in another
        // dimension counts as Double.MAX_VALUE, so it is never in range.
        for (String other : TeamService.others(team)) {
            enemyDistance = Math.min(enemyDistance, distance(player, game.teams().getHome(other)));
        }
        if (enemyDistance <= radius) {
            // Effekte: Slowness, Schwaeche, Mining Fatigue.
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1, true, false));
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0, true, false));
            player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 100, 1, true, false));
            showBar(enemyBars, player, "mxsoul.radius.enemy_home", BossEvent.BossBarColor.RED, enemyDistance, radius);
        } else {
            removeBar(enemyBars, player.getUUID());
        }
        // The own-home bar is separate from the enemy bar, so both can show at once when the homes
        // lie close together.
        double teamDistance = distance(player, game.teams().getHome(team));
        if (teamDistance <= radius) {
            showBar(teamBars, player, "mxsoul.radius.own_home", BossEvent.BossBarColor.GREEN, teamDistance, radius);
        } else {
            removeBar(teamBars, player.getUUID());
        }
    }

    private double distance(ServerPlayer player, Pos home) {
        if (home != null && player.level().dimension().equals(home.levelKey())) {
            return player.position().distanceTo(new Vec3(home.x, home.y, home.z));
        }
        return Double.MAX_VALUE;
    }

    private static void showBar(Map<UUID, ServerBossEvent> bars, ServerPlayer player, String text,
                                BossEvent.BossBarColor color, double distance, int radius) {
        // A bar is created once per player and keeps the text and color of that first call until
        // it is removed.
        ServerBossEvent bar = bars.computeIfAbsent(player.getUUID(), u -> {
            ServerBossEvent created = new ServerBossEvent(
                    UUID.randomUUID(), Component.translatable(text), color, BossEvent.BossBarOverlay.PROGRESS);
            created.addPlayer(player);
            return created;
        });
        // Progress is 1 - distance / radius clamped to 0..1. Example: radius 50 and distance 10
        // give 0.8, and at distance 50 the bar is empty.
        bar.setProgress((float) Math.max(0.0, Math.min(1.0, 1.0 - distance / radius)));
    }

    private static void removeBar(Map<UUID, ServerBossEvent> bars, UUID uuid) {
        ServerBossEvent bar = bars.remove(uuid);
        if (bar != null) {
            bar.removeAllPlayers();
        }
    }

    public void removeBars(UUID uuid) {
        removeBar(enemyBars, uuid);
        removeBar(teamBars, uuid);
    }

    public void clearAll() {
        // Players are detached from every bar before the maps are emptied, so no bar stays on a
        // client.
        enemyBars.values().forEach(ServerBossEvent::removeAllPlayers);
        teamBars.values().forEach(ServerBossEvent::removeAllPlayers);
        enemyBars.clear();
        teamBars.clear();
    }

    /**
     * Spawnschutz: Spieler im Radius um den Game-Spawn werden auf ADVENTURE gesetzt,
     * ausserhalb wieder auf SURVIVAL. In der Lobby gilt immer ADVENTURE.
     * CREATIVE, SPECTATOR und gebannte Spieler bleiben unangetastet.
     */
    private void tickSpawnProtection(ServerPlayer player) {
        // Example: a SURVIVAL player within the protection radius of the game spawn becomes
        // ADVENTURE. After walking out, the player is set back to SURVIVAL on the next tick.
        GameType mode = player.gameMode();
        // CREATIVE und SPECTATOR werden nicht angefasst.
        if (mode == GameType.CREATIVE || mode == GameType.SPECTATOR) {
            return;
        }
        // Gebannte werden von Spawnschutz und Lobby-Modus ausgenommen.
        if (game.bans().isBanned(player.getUUID())) {
            return;
        }
        if (game.lobby().isInLobby(player)) {
            // In der Lobby darf niemand bauen/abbauen.
            if (mode != GameType.ADVENTURE) {
                player.setGameMode(GameType.ADVENTURE);
            }
            return;
        }
        boolean protectedArea = false;
        Pos spawn = game.lobby().getGameSpawn();
        // Protection applies only when it is enabled, a game spawn is set and the player is in
        // that spawn's dimension; otherwise protectedArea stays false.
        if (Settings.SPAWN_PROTECTION_ENABLE.get() && spawn != null && player.level().dimension().equals(spawn.levelKey())) {
            protectedArea = player.position().distanceTo(new Vec3(spawn.x, spawn.y, spawn.z))
                    <= Settings.SPAWN_PROTECTION_RADIUS.get();
        }
        if (protectedArea && mode != GameType.ADVENTURE) {
            player.setGameMode(GameType.ADVENTURE);
        } else if (!protectedArea && mode == GameType.ADVENTURE) {
            player.setGameMode(GameType.SURVIVAL);
        }
    }
}
