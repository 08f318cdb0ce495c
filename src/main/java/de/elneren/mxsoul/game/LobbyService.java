/*
 * Manages the lobby dimension and the two spawn points, both stored in the shared GameData. The
 * lobby level falls back to the overworld when the lobby dimension is missing. A lobby spawn is
 * used only while its level still resolves, otherwise the default spawn applies. Teleports go
 * through teleport, which does nothing for a position whose level cannot be resolved. startGame
 * schedules a countdown and then sorts online players by team, and stopGame sends everyone back to
 * the lobby.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.data.Pos;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Lobby-Dimension und Spawns. Spieler ohne Team bleiben beim Start in der Lobby,
 * mit Team starten sie am Game-Spawn. Fehlt unter dem Lobby-Spawn der Boden,
 * wird beim Teleport eine Plattform gebaut.
 */
public final class LobbyService {

    /**
     * The dimension key is "mxsoul:lobby"; isInLobby and the platform check compare against it.
     */
    public static final ResourceKey<Level> LOBBY =
            ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("mxsoul", "lobby"));

    private final Game game;

    LobbyService(Game game) {
        this.game = game;
    }

    public ServerLevel lobbyLevel() {
        ServerLevel lobby = game.server().getLevel(LOBBY);
        // When the server has no level for the lobby key, the overworld stands in as the lobby
        // level.
        return lobby != null ? lobby : game.server().overworld();
    }

    public Pos getLobbySpawn() {
        Pos custom = game.data().lobbySpawn;
        // A stored spawn whose level no longer resolves is ignored. The default is the centre of
        // block (0, 0) at height 65 in the lobby level.
        if (custom != null && custom.level(game.server()) != null) {
            return custom;
        }
        return new Pos(lobbyLevel().dimension(), 0.5, 65.0, 0.5, 0f, 0f);
    }

    public void setLobbySpawn(ServerPlayer player) {
        game.data().lobbySpawn = Pos.of(player);
        game.markDirty();
    }

    public Pos getGameSpawn() {
        // Can be null when no game spawn was ever set; teleportToGameSpawn then falls back to the
        // world spawn.
        return game.data().gameSpawn;
    }

    public void setGameSpawn(ServerPlayer player) {
        game.data().gameSpawn = Pos.of(player);
        game.markDirty();
    }

    public boolean isInLobby(ServerPlayer player) {
        // Compares dimension keys, so a player standing in the overworld is not in the lobby even
        // when lobbyLevel fell back to it.
        return player.level().dimension().equals(LOBBY);
    }

    public void teleportToLobby(ServerPlayer player) {
        Pos spawn = getLobbySpawn();
        ServerLevel level = spawn.level(game.server());
        if (level == null) {
            return;
        }
        BlockPos floor = spawn.blockPos().below();
        // The platform is built only in the real lobby dimension and only when the block under the
        // spawn is air. This happens on each teleport that finds air there.
        if (level.dimension().equals(LOBBY) && level.getBlockState(floor).isAir()) {
            buildPlatform(level, floor);
        }
        teleport(player, spawn);
    }

    public void teleportToGameSpawn(ServerPlayer player) {
        Pos spawn = getGameSpawn();
        if (spawn != null && spawn.level(game.server()) != null) {
            teleport(player, spawn);
            return;
        }
        // Fallback: Welt-Spawn der Overworld.
        ServerLevel overworld = game.server().overworld();
        BlockPos pos = overworld.getRespawnData().pos();
        // Adding 0.5 to x and z places the player in the centre of the world spawn block.
        teleport(player, new Pos(overworld.dimension(), pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0f, 0f));
    }

    public void teleport(ServerPlayer player, Pos pos) {
        ServerLevel level = pos.level(game.server());
        if (level == null) {
            return;
        }
        // The empty set of relative flags makes all coordinates and rotations absolute.
        player.teleportTo(level, pos.x, pos.y, pos.z, Set.of(), pos.yaw, pos.pitch, true);
    }

    private static void buildPlatform(ServerLevel level, BlockPos center) {
        // Offsets from -4 to 4 on both axes give a 9 by 9 floor of 81 blocks centred below the
        // spawn.
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                level.setBlockAndUpdate(center.offset(dx, 0, dz), Blocks.SMOOTH_STONE.defaultBlockState());
            }
        }
    }

    /** Startet den 5-Sekunden-Countdown und teleportiert Spieler mit Team zum Game-Spawn, alle anderen in die Lobby. */
    public void startGame() {
        game.broadcastTr("mxsoul.lobby.starting");
        for (int i = 0; i < 5; i++) {
            final int countdown = 5 - i;
            // The five countdown titles (5 down to 1) get delays 1, 21, 41, 61 and 81. The
            // teleport step at 101 follows 20 after the last one.
            Scheduler.later(i * 20 + 1, () -> {
                for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
                    Game.title(player, "\u00a7e\u00a7l" + countdown, Lang.tr(player, "mxsoul.lobby.countdown"), 0, 20, 0);
                }
            });
        }
        Scheduler.later(101, () -> {
            for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
                // Team membership is checked when the final step runs, so a team joined during the
                // countdown still counts.
                if (game.teams().getTeam(player.getUUID()) != null) {
                    teleportToGameSpawn(player);
                    Game.title(player, Lang.tr(player, "mxsoul.lobby.go"), "", 0, 20, 5);
                    Game.msgTr(player, "mxsoul.lobby.started");
                } else {
                    teleportToLobby(player);
                    Game.msgTr(player, "mxsoul.lobby.started_no_team");
                }
            }
        });
    }

    /** Beendet das Spiel: alle Spieler zurueck in die Lobby. */
    public void stopGame() {
        for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
            teleportToLobby(player);
            Game.msgTr(player, "mxsoul.lobby.stopped");
        }
    }
}
