/*
 * Enforces the configured death mode on banned players and restores revived ones. afterDeath and
 * onLogin react to events. apply runs the mode once after a short Scheduler delay, and tickSecond
 * repeats the checks each second and shows the remaining ban time. tickSpectators runs every tick
 * and moves banned spectators out of blocks, using lastFreePosition. restore, called from
 * BanService.unban, resets the player and then calls teleportToHome, which looks for a free spot
 * near the team home through findSafePosition.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.data.GameData;
import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.data.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

/**
 * Behandelt gebannte Spieler je nach Todesmodus: ausweisen, in der Lobby
 * halten oder als Spektator am Todesort halten. Dazu Wiederbeleben und
 * Heimteleport.
 */
public final class DeathModeService {

    private final Game game;
    /**
     * The last position of a banned spectator at which neither the eye block nor the feet block
     * had a collision shape.
     */
    private final Map<UUID, Vec3> lastFreePosition = new HashMap<>();

    DeathModeService(Game game) {
        this.game = game;
    }

    /**
     * Read from the settings on every call, so a mode change takes effect at the next check.
     */
    public static Settings.DeathMode mode() {
        return Settings.DEATH_MODE.get();
    }

    /** Nach einem Tod im Kick-Modus: einen Tick verzoegert ausweisen. */
    public void afterDeath(ServerPlayer player) {
        if (mode() == Settings.DeathMode.KICK) {
            // The disconnect waits one tick, and hasDisconnected is checked again because the
            // player may leave in the meantime.
            Scheduler.later(1, () -> {
                if (!player.hasDisconnected()) {
                    player.connection.disconnect(Component.translatable("mxsoul.death.kicked"));
                }
            });
        }
    }

    /**
     * Login eines Gebannten: im Kick-Modus ausweisen (false), sonst wird
     * apply einige Ticks verzoegert ausgefuehrt.
     */
    public boolean onLogin(ServerPlayer player) {
        if (mode() == Settings.DeathMode.KICK) {
            // In kick mode a banned login is refused with the remaining-time message.
            player.connection.disconnect(game.bans().kickMessage(player.getUUID()));
            return false;
        }
        // No apply is scheduled for a player who logs in dead; onRespawn covers that case with its
        // own one-tick delay.
        if (!player.isDeadOrDying()) Scheduler.later(5, () -> apply(player));
        return true;
    }

    public void onRespawn(ServerPlayer player) {
        Scheduler.later(1, () -> apply(player));
    }

    /** Haelt einen Gebannten je nach Modus ausgewiesen, in der Lobby oder im Spektator. */
    public void apply(ServerPlayer player) {
        // These checks repeat because apply runs delayed. The player may have left, the game may
        // have ended or the ban may be gone, and creative players are exempt.
        if (player.hasDisconnected() || Settings.GAME_OVER.get()) return;
        if (!game.bans().isBanned(player.getUUID())) return;
        if (player.isCreative()) return;
        switch (mode()) {
            case KICK -> player.connection.disconnect(game.bans().kickMessage(player.getUUID()));
            case LOBBY -> {
                // The inventory is cleared in both the lobby and spectator modes.
                player.getInventory().clearContent();
                game.lobby().teleportToLobby(player);
                player.setGameMode(GameType.ADVENTURE);
                Game.msgTr(player, "mxsoul.death.lobby");
            }
            case SPECTATOR -> {
                player.getInventory().clearContent();
                player.setGameMode(GameType.SPECTATOR);
                Pos anchor = anchor(player);
                // Without a stored death position the spectator stays where he is.
                if (anchor != null) game.lobby().teleport(player, anchor);
                Game.msgTr(player, "mxsoul.death.spectator");
            }
            default -> {
            }
        }
    }

    /** Ankerpunkt in der Luft ueber dem Todesort. */
    private Pos anchor(ServerPlayer player) {
        GameData.Ban ban = game.bans().get(player.getUUID());
        if (ban == null || ban.deathPos == null) return null;
        Pos p = ban.deathPos;
        // Example: a death position of (10, 64, -3) gives the anchor (10.5, 66, -2.5), with the
        // player's current rotation.
        return new Pos(p.levelKey(), p.x + 0.5, p.y + 2, p.z + 0.5, player.getYRot(), player.getXRot());
    }

    // ===== 1-Sekunden-Takt =====

    public void tickSecond() {
        if (Settings.GAME_OVER.get()) return;
        for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
            // The overlay below is sent even to creative players, since the creative check comes
            // after it.
            if (player.isDeadOrDying() || !game.bans().isBanned(player.getUUID())) continue;
            long seconds = game.bans().remainingSeconds(player.getUUID());
            // Example: 125 seconds show "2m 5s" and -1 shows the forever text. Hours are not split
            // off, so 3725 shows "62m 5s".
            Component time = seconds < 0
                    ? Component.translatable("mxsoul.death.forever")
                    : Component.literal(seconds / 60 + "m " + seconds % 60 + "s");
            player.sendOverlayMessage(Component.translatable("mxsoul.death.overlay", time));

            if (player.isCreative()) continue;
            switch (mode()) {
                case KICK -> player.connection.disconnect(game.bans().kickMessage(player.getUUID()));
                case LOBBY -> {
                    // Teleports and game-mode changes happen only when something differs, so a
                    // player in place is left alone each second.
                    if (!game.lobby().isInLobby(player)) game.lobby().teleportToLobby(player);
                    if (player.gameMode() != GameType.ADVENTURE) player.setGameMode(GameType.ADVENTURE);
                }
                case SPECTATOR -> {
                    if (player.gameMode() != GameType.SPECTATOR) player.setGameMode(GameType.SPECTATOR);
                    Pos anchor = anchor(player);
                    if (anchor == null) continue;
                    // A different dimension always counts as too far; otherwise the distance to
                    // the anchor is compared with SPECTATOR_RADIUS.
                    boolean wrongDim = !player.level().dimension().equals(anchor.levelKey());
                    if (wrongDim || player.position().distanceTo(new Vec3(anchor.x, anchor.y, anchor.z))
                            > Settings.SPECTATOR_RADIUS.get()) {
                        game.lobby().teleport(player, anchor);
                        player.sendOverlayMessage(Component.translatable("mxsoul.death.too_far"));
                    }
                }
                default -> {
                }
            }
        }
    }

    // ===== 1-Tick-Takt =====

    /** Befreit Spektator-Gebannte, die in Bloecke gelaufen sind. */
    public void tickSpectators() {
        // The map is emptied outside spectator mode, so stale positions are not reused after a
        // later switch.
        if (mode() != Settings.DeathMode.SPECTATOR) {
            lastFreePosition.clear();
            return;
        }
        for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
            UUID id = player.getUUID();
            if (player.gameMode() != GameType.SPECTATOR || !game.bans().isBanned(id)) {
                lastFreePosition.remove(id);
                continue;
            }
            ServerLevel level = player.level();
            BlockPos eye = BlockPos.containing(player.getEyePosition());
            BlockPos feet = player.blockPosition();
            // The player counts as stuck if the block at his eyes or at his feet has a non-empty
            // collision shape.
            boolean stuck = !level.getBlockState(eye).getCollisionShape(level, eye).isEmpty()
                    || !level.getBlockState(feet).getCollisionShape(level, feet).isEmpty();
            if (!stuck) {
                lastFreePosition.put(id, player.position());
                continue;
            }
            Vec3 back = lastFreePosition.get(id);
            // With no recorded free position the anchor is used instead; with no anchor either,
            // the player is left where he is.
            if (back == null) {
                Pos anchor = anchor(player);
                if (anchor == null) continue;
                back = new Vec3(anchor.x, anchor.y, anchor.z);
            }
            // The player is moved within his current level and keeps his rotation.
            player.teleportTo(level, back.x, back.y, back.z, Set.of(), player.getYRot(), player.getXRot(), false);
        }
    }

    // ===== Wiederbeleben und Heimteleport =====

    /** Belebt einen Spieler wieder: leeres Inventar, Survival, volle Gesundheit, danach Heimteleport. */
    public void restore(ServerPlayer player) {
        // Steps run in this order: inventory cleared, survival mode, full health, title, and the
        // home teleport one tick later.
        player.getInventory().clearContent();
        player.setGameMode(GameType.SURVIVAL);
        player.setHealth(player.getMaxHealth());
        Game.title(player, Lang.tr(player, "mxsoul.death.revived_title"),
                Lang.tr(player, "mxsoul.death.revived_subtitle"), 5, 40, 10);
        Scheduler.later(1, () -> teleportToHome(player));
    }

    /** Teleportiert den Spieler an eine sichere Position beim Home seines Teams, Fallback ist der Spawn. */
    public void teleportToHome(ServerPlayer player) {
        if (player.hasDisconnected()) return;
        String team = game.teams().getTeam(player.getUUID());
        Pos home = team == null ? null : game.teams().getHome(team);
        // With no team or no home set, the player gets a message and goes to the game spawn.
        if (home == null) {
            Game.msgTr(player, "mxsoul.death.no_home");
            game.lobby().teleportToGameSpawn(player);
            return;
        }
        ServerLevel level = home.level(game.server());
        // If the home's level cannot be found, the player is left in place without a message.
        if (level == null) return;
        BlockPos found = findSafePosition(level, home.blockPos());
        game.lobby().teleport(player, new Pos(level.dimension(),
                found.getX() + 0.5, found.getY(), found.getZ() + 0.5, player.getYRot(), player.getXRot()));
    }

    /** Sucht in wachsenden Wuerfelschalen um origin eine freie Position mit festem Boden. */
    public static BlockPos findSafePosition(ServerLevel level, BlockPos origin) {
        // Searches cube shells of radius 0 to 16 around origin, nearest first.
        for (int r = 0; r <= 16; r++) {
            for (int x = -r; x <= r; x++) {
                for (int y = -r; y <= r; y++) {
                    for (int z = -r; z <= r; z++) {
                        // Keeps only points on the surface of the current shell, since inner
                        // points were checked at smaller radii; for r = 1 that is 26 of 27 points.
                        if (Math.abs(x) != r && Math.abs(y) != r && Math.abs(z) != r) continue;
                        BlockPos p = origin.offset(x, y, z);
                        // Positions at or beyond the level's minimum and maximum Y are skipped.
                        if (p.getY() <= level.getMinY() || p.getY() >= level.getMaxY()) continue;
                        // Needs two air blocks for the player's body and a solid block underneath.
                        if (level.getBlockState(p).isAir()
                                && level.getBlockState(p.above()).isAir()
                                && level.getBlockState(p.below()).isSolid()) {
                            return p;
                        }
                    }
                }
            }
        }
        // If no match turns up within 16 shells, the result is two blocks above origin, with no
        // check of that spot.
        return origin.above(2);
    }
}
