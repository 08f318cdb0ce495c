/*
 * Keeps a ban record per player UUID in game.data().bans and moves it through the statuses BANNED,
 * WERE_BANNED and NOT_BANNED. ban starts a timed or permanent ban and then checks whether a single
 * team remains. update, run periodically, passes expired timed bans to unban, which first clears
 * the player's soul from a grave or from a holder's inventory. A freed player who is online and
 * alive is restored at once; otherwise WERE_BANNED stays until consumeWereBanned is called. Every
 * status change calls game.markDirty, and all times are Unix seconds.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.content.GraveBlockEntity;
import de.elneren.mxsoul.content.SoulItem;
import de.elneren.mxsoul.data.GameData;
import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.data.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

/** Ban- und Seelen-Service fuer die Dauer der Runde. */
public final class BanService {

    private final Game game;

    BanService(Game game) {
        this.game = game;
    }

    /**
     * Unix time in whole seconds, the unit of bannedAt and expiresAt.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Creates the record on first use, so ban never works on null; get, by contrast, returns null
     * for unknown players.
     */
    private GameData.Ban entry(UUID id) {
        return game.data().bans.computeIfAbsent(id, u -> new GameData.Ban());
    }

    public GameData.Ban get(UUID id) {
        return game.data().bans.get(id);
    }

    public void ban(UUID id, Pos deathPos) {
        GameData.Ban ban = entry(id);
        ban.status = GameData.BanStatus.BANNED;
        // With revive disabled the ban is permanent: remainingSeconds then returns -1 and update
        // never lifts it, although expiresAt is still filled in below.
        ban.forever = !Settings.REVIVE_ENABLE.get();
        ban.bannedAt = now();
        // Example: bannedAt 1000 and DEATH_DURATION 600 give expiresAt 1600.
        ban.expiresAt = ban.bannedAt + Settings.DEATH_DURATION.get();
        // A null death position keeps the position from an earlier ban, which DeathModeService
        // uses as its spectator anchor.
        if (deathPos != null) ban.deathPos = deathPos;
        game.markDirty();
        // Runs after the record is updated, so a permanently banned player already counts toward
        // his team being out.
        checkGameOver();
    }

    public void unban(UUID id) {
        // Soul cleanup and setAlive run even when the player has no ban record.
        removeSoul(id);
        GameData.Ban ban = game.data().bans.get(id);
        if (ban != null && ban.status == GameData.BanStatus.BANNED) {
            ban.status = GameData.BanStatus.WERE_BANNED;
            game.markDirty();
        }
        ServerPlayer player = game.player(id);
        // The restore only happens for an online, living player, and consumeWereBanned resets the
        // status here so it is done once.
        if (player != null && !player.isDeadOrDying() && consumeWereBanned(id)) {
            game.deathMode().restore(player);
        }
    }

    public boolean isBanned(UUID id) {
        GameData.Ban ban = game.data().bans.get(id);
        return ban != null && ban.status == GameData.BanStatus.BANNED;
    }

    /** Liefert true einmal, wenn ein Spieler aus der Death-Mode-Ban zurueckkommt. */
    public boolean consumeWereBanned(UUID id) {
        GameData.Ban ban = game.data().bans.get(id);
        if (ban != null && ban.status == GameData.BanStatus.WERE_BANNED) {
            // Resetting to NOT_BANNED makes the true answer one-shot; a second call returns false.
            ban.status = GameData.BanStatus.NOT_BANNED;
            game.markDirty();
            return true;
        }
        return false;
    }

    /** Verbleibende Bansekunden, -1 fuer unbegrenzt oder ohne Bann. */
    public long remainingSeconds(UUID id) {
        GameData.Ban ban = game.data().bans.get(id);
        // Permanent bans and unknown players both give -1, so the value alone does not tell them
        // apart.
        if (ban == null || ban.forever) return -1;
        // Clamped to 0 when the expiry has passed but update has not yet lifted the ban.
        return Math.max(0, ban.expiresAt - now());
    }

    public long secondsSinceDeath(UUID id) {
        GameData.Ban ban = game.data().bans.get(id);
        // A record without a positive bannedAt counts as no death and yields -1.
        if (ban == null || ban.bannedAt <= 0) return -1;
        return Math.max(0, now() - ban.bannedAt);
    }

    /** Formatierte Restzeit. */
    public String remainingTime(UUID id) {
        GameData.Ban ban = game.data().bans.get(id);
        if (ban == null) return "-";
        if (ban.forever) return "∞";
        // Example: 3725 seconds give min 62 and h 1, formatted as "1h 2m 5s"; an expired timed ban
        // shows "0h 0m 0s".
        long seconds = remainingSeconds(id);
        long min = seconds / 60;
        long h = min / 60;
        return h + "h " + min % 60 + "m " + seconds % 60 + "s";
    }

    /** Wird regelmaessig aufgerufen, Ende abgelaufener Bans. */
    public void update() {
        long now = now();
        // Loops over a snapshot of the entries, so changes to the map made while unbanning do not
        // disturb the iteration.
        for (Map.Entry<UUID, GameData.Ban> entry : List.copyOf(game.data().bans.entrySet())) {
            GameData.Ban ban = entry.getValue();
            // Only timed bans that are still BANNED expire, and an expiresAt equal to now already
            // counts.
            if (ban.status == GameData.BanStatus.BANNED && !ban.forever && ban.expiresAt <= now) {
                unban(entry.getKey());
            }
        }
    }

    public List<UUID> banned() {
        List<UUID> result = new ArrayList<>();
        for (Map.Entry<UUID, GameData.Ban> entry : game.data().bans.entrySet()) {
            if (entry.getValue().status == GameData.BanStatus.BANNED) result.add(entry.getKey());
        }
        return result;
    }

    public List<UUID> banned(String team) {
        // Players without a team never match, since team.equals(null) is false.
        return banned().stream().filter(id -> team.equals(game.teams().getTeam(id))).toList();
    }

    public List<String> bannedNames() {
        return banned().stream().map(game::name).toList();
    }

    public List<String> bannedNames(String team) {
        return banned(team).stream().map(game::name).toList();
    }

    public List<String> notBannedNames() {
        List<String> names = new ArrayList<>();
        // Walks the teams in TeamService order and lists only team members, so players without a
        // team never appear.
        for (String team : TeamService.teams()) {
            for (UUID id : game.teams().members(team)) {
                if (!isBanned(id)) names.add(game.name(id));
            }
        }
        return names;
    }

    /** Raeumt Seelenzustand und Seelenitem eines Spielers auf. */
    public void removeSoul(UUID id) {
        // A GRAVE soul is taken from its grave block, and a PLAYER soul from its holder's
        // inventory if the holder is online; other soul types need no removal.
        GameData.SoulState soul = game.teams().soul(id);
        if (soul != null) {
            switch (soul.type) {
                case GRAVE -> removeSoulFromGrave(id, soul.grave);
                case PLAYER -> {
                    ServerPlayer holder = game.player(soul.holder);
                    if (holder != null) removeSoulFromPlayer(holder, id);
                }
                default -> {
                }
            }
        }
        // Sets the player alive again in his team, but only if he has one.
        if (game.teams().getTeam(id) != null) {
            game.teams().setAlive(id);
        }
    }

    private void removeSoulFromGrave(UUID id, Pos pos) {
        // Returns without effect when there is no position or no level for it.
        if (pos == null) return;
        ServerLevel level = pos.level(game.server());
        if (level == null) return;
        // Acts only on a grave block entity, and removes the block itself once the grave holds no
        // souls.
        if (level.getBlockEntity(pos.blockPos()) instanceof GraveBlockEntity grave) {
            grave.removeSoul(id);
            if (grave.isEmpty()) {
                level.removeBlock(pos.blockPos(), false);
            }
        }
    }

    /** Entfernt das Seelenitem eines Spielers aus dem Inventar eines anderen Spielers. */
    public static void removeSoulFromPlayer(ServerPlayer player, UUID soulOwner) {
        Inventory inv = player.getInventory();
        // Checks every slot, so all matching soul items are removed, not just the first.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (soulOwner.equals(SoulItem.getOwner(inv.getItem(i)))) {
                inv.setItem(i, ItemStack.EMPTY);
            }
        }
        // An item carried on the cursor in an open menu is not in the inventory, so it is checked
        // separately.
        if (soulOwner.equals(SoulItem.getOwner(player.containerMenu.getCarried()))) {
            player.containerMenu.setCarried(ItemStack.EMPTY);
        }
    }

    /**
     * A team is out when it has no members or when every member is permanently BANNED; one timed
     * ban keeps the team in.
     */
    private boolean isOut(String team) {
        List<UUID> members = game.teams().members(team);
        if (members.isEmpty()) return true;
        return members.stream().allMatch(id -> {
            GameData.Ban ban = game.data().bans.get(id);
            return ban != null && ban.status == GameData.BanStatus.BANNED && ban.forever;
        });
    }

    /** Prueft ob genau ein Team uebrig bleibt und startet dann das Spielende. */
    private void checkGameOver() {
        // No game end while revive or join is enabled, and no second end once GAME_OVER is set.
        if (Settings.REVIVE_ENABLE.get() || Settings.JOIN_ENABLE.get() || Settings.GAME_OVER.get()) return;
        // Example: team A has an active member, all of team B are permanently banned and team C is
        // empty. Then alive is [A], anyDead is true because of B, and A wins. Empty teams alone
        // never count as defeated.
        List<String> alive = TeamService.teams().stream().filter(t -> !isOut(t)).toList();
        boolean anyDead = TeamService.teams().stream()
                .anyMatch(t -> !game.teams().members(t).isEmpty() && isOut(t));
        if (alive.size() == 1 && anyDead) {
            game.data().winningTeam = alive.getFirst();
            game.markDirty();
            Settings.GAME_OVER.set(true);
            // Every online player is switched to spectator and shown the result.
            for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
                showGameOver(player);
            }
        }
    }

    /** Setzt den Spieler in den Spektator und zeigt den Spielende-Screen. */
    public void showGameOver(ServerPlayer player) {
        String winner = game.data().winningTeam;
        String own = game.teams().getTeam(player.getUUID());
        // Spectator mode is set even when no winner is recorded.
        player.setGameMode(GameType.SPECTATOR);
        if (winner == null) return;
        // Winners, members of other teams and players without a team each get a different title.
        if (winner.equals(own)) {
            Game.title(player,
                    Lang.tr(player, "mxsoul.end.wins", TeamService.color(winner) + TeamService.displayName(winner)),
                    Lang.tr(player, "mxsoul.end.congrats"), 10, 80, 20);
        } else if (own != null) {
            Game.title(player,
                    Lang.tr(player, "mxsoul.end.lost", TeamService.color(own) + TeamService.displayName(own)),
                    Lang.tr(player, "mxsoul.end.winner", TeamService.color(winner) + TeamService.displayName(winner)),
                    10, 80, 20);
        } else {
            Game.title(player,
                    Lang.tr(player, "mxsoul.end.wins", TeamService.color(winner) + TeamService.displayName(winner)),
                    "", 10, 80, 20);
        }
    }

    public Component kickMessage(UUID id) {
        // The kick text carries the formatted remaining time from remainingTime.
        return Component.translatable("mxsoul.death.kick_message", remainingTime(id));
    }
}
