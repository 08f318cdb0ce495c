/*
 * Tracks combat tags and a proximity warning per player, each drawn as a boss bar held only in
 * memory. tag creates or resets a player's tag and records the attacker as an opponent.
 * tickSecond, run once per second, counts tags down, drops tags of offline players and then
 * updates the danger bars. onDeath removes a dead player as an opponent, and a tag left with no
 * opponents ends at once. The danger bar only shows for players without a tag, and tag removes it
 * immediately.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.data.Settings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.GameType;

/**
 * Kampf-Tags und Gefahrenanzeige. Ein getaggter Spieler bekommt fuer
 * COMBAT_DURATION Sekunden eine rote Boss-Leiste. Der Tag endet mit dem Timer
 * oder sobald alle Gegner des Spielers gestorben sind.
 *
 * Gefahrenanzeige: sobald ein aktiver Gegner innerhalb von DANGER_RADIUS um
 * den Spieler steht, bekommt der Spieler eine gelbe Gefahrenleiste.
 */
public final class CombatService {

    /**
     * One per tagged player; its boss bar is shown only to that player.
     */
    private static final class Tag {
        final ServerBossEvent bar;
        final Set<UUID> opponents = new HashSet<>();
        /**
         * Lowered by one in each tickSecond; the tag ends when it reaches 0.
         */
        int secondsLeft;

        Tag(ServerBossEvent bar, int secondsLeft) {
            this.bar = bar;
            this.secondsLeft = secondsLeft;
        }
    }

    private final Game game;
    private final Map<UUID, Tag> tags = new HashMap<>();
    /**
     * Danger bars per player, kept only while an enemy stands in range and no tag exists.
     */
    private final Map<UUID, ServerBossEvent> dangerBars = new HashMap<>();

    CombatService(Game game) {
        this.game = game;
    }

    // ===== Kampf-Tag =====

    private static Component title(int sec) {
        return Component.translatable("mxsoul.combat.bar", sec).withStyle(ChatFormatting.RED);
    }

    /** Setzt oder verlaengert den Kampf-Tag. */
    public void tag(ServerPlayer target, ServerPlayer attacker) {
        // A COMBAT_DURATION of 0 or less is treated as 1, so a tag always lasts at least one tick
        // of the countdown.
        int duration = Math.max(1, Settings.COMBAT_DURATION.get());
        Tag tag = tags.get(target.getUUID());
        if (tag == null) {
            ServerBossEvent bar = new ServerBossEvent(UUID.randomUUID(), title(duration),
                    BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
            bar.addPlayer(target);
            tag = new Tag(bar, duration);
            tags.put(target.getUUID(), tag);
        }
        // Opponents form a set, so repeated hits add nothing, but each hit resets the countdown,
        // title, full progress and red color.
        tag.opponents.add(attacker.getUUID());
        tag.secondsLeft = duration;
        tag.bar.setName(title(duration));
        tag.bar.setProgress(1.0F);
        tag.bar.setColor(BossEvent.BossBarColor.RED);
        // A tag takes precedence over the danger bar, so the bar is dropped right away instead of
        // on the next tick.
        removeDangerBar(target.getUUID());
        ActionLog.logFunction("CombatService", "tag",
                target.getGameProfile().name(),
                "duration=" + duration + "s opponent=" + attacker.getGameProfile().name());
    }

    public boolean isInCombat(UUID id) {
        return tags.containsKey(id);
    }

    public void clear(UUID id) {
        // Hides the bar from the client before the tag is discarded.
        Tag t = tags.remove(id);
        if (t != null) t.bar.removeAllPlayers();
    }

    public void clearAll() {
        for (Tag t : tags.values()) t.bar.removeAllPlayers();
        tags.clear();
        dangerBars.values().forEach(ServerBossEvent::removeAllPlayers);
        dangerBars.clear();
    }

    /**
     * Gegner stirbt: wer danach keine Gegner mehr hat, wird sofort sicher.
     */
    public void onDeath(UUID deadId) {
        // The dead player's own tag and danger bar end first.
        clear(deadId);
        removeDangerBar(deadId);
        // Iterates a copy because clear removes entries from tags inside the loop.
        for (Map.Entry<UUID, Tag> entry : Map.copyOf(tags).entrySet()) {
            Tag tag = entry.getValue();
            // Only a tag that has just lost its last opponent ends; tags that never held the dead
            // player are unchanged.
            if (tag.opponents.remove(deadId) && tag.opponents.isEmpty()) {
                clear(entry.getKey());
                ServerPlayer survivor = game.player(entry.getKey());
                if (survivor != null) {
                    survivor.sendSystemMessage(
                            Component.translatable("mxsoul.combat.enemies_dead").withStyle(ChatFormatting.GREEN));
                }
            }
        }
    }

    // ===== Gefahrenanzeige =====

    /**
     * Prueft ob ein aktiver Gegner des Spielers innerhalb von DANGER_RADIUS steht.
     */
    public boolean isInDanger(ServerPlayer player) {
        return nearestEnemy(player) >= 0;
    }

    private double nearestEnemy(ServerPlayer player) {
        int radius = Settings.DANGER_RADIUS.get();
        // -1 means no enemy in range; the check is off when the radius is 0 or less, the game has
        // not started or it is over.
        if (radius <= 0 || !Settings.GAME_STARTED.get() || Settings.GAME_OVER.get()) return -1;
        String team = game.teams().getTeam(player.getUUID());
        if (team == null || !isActive(player)) return -1;
        double best = -1;
        // Only players in the same level count, and teammates, players without a team and inactive
        // players are skipped.
        for (ServerPlayer other : player.level().players()) {
            if (other == player || !isActive(other)) continue;
            String otherTeam = game.teams().getTeam(other.getUUID());
            if (otherTeam == null || otherTeam.equals(team)) continue;
            double distance = other.position().distanceTo(player.position());
            // Enemies beyond the radius are ignored; the smallest distance is kept.
            if (distance <= radius && (best < 0 || distance < best)) best = distance;
        }
        return best;
    }

    /** Aktiver Spieler ohne Tod, Spektator-, Kreativmodus oder Bann. */
    private boolean isActive(ServerPlayer player) {
        GameType mode = player.gameMode();
        // Banned players count as inactive, both as the viewer and as an enemy.
        return !player.isDeadOrDying() && mode != GameType.SPECTATOR && mode != GameType.CREATIVE
                && !game.bans().isBanned(player.getUUID());
    }

    /** Entfernt die Gefahrenleiste eines Spielers. */
    public void removeDangerBar(UUID id) {
        ServerBossEvent bar = dangerBars.remove(id);
        if (bar != null) bar.removeAllPlayers();
    }

    // ===== 1-Sekunden-Takt =====

    public void tickSecond() {
        // Same lower bound as in tag, so the progress division below never uses zero.
        int duration = Math.max(1, Settings.COMBAT_DURATION.get());
        for (Map.Entry<UUID, Tag> entry : Map.copyOf(tags).entrySet()) {
            ServerPlayer player = game.player(entry.getKey());
            Tag tag = entry.getValue();
            // An offline owner loses the tag without any message.
            if (player == null) {
                clear(entry.getKey());
                continue;
            }
            tag.secondsLeft--;
            if (tag.secondsLeft <= 0) {
                clear(entry.getKey());
                player.sendSystemMessage(Component.translatable("mxsoul.combat.over").withStyle(ChatFormatting.GREEN));
            } else {
                tag.bar.setName(title(tag.secondsLeft));
                // Example: duration 30 and 12 seconds left give progress 0.4 in red, and the bar
                // turns yellow at 10 or fewer. The clamp handles secondsLeft above a lowered
                // COMBAT_DURATION.
                tag.bar.setProgress(Math.max(0, Math.min(1f, (float) tag.secondsLeft / duration)));
                tag.bar.setColor(tag.secondsLeft <= 10 ? BossEvent.BossBarColor.YELLOW : BossEvent.BossBarColor.RED);
            }
        }
        tickDanger();
    }

    private void tickDanger() {
        int radius = Settings.DANGER_RADIUS.get();
        for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
            // Ein Kampf-Tag uebertoent die Gefahrenanzeige
            double distance = isInCombat(player.getUUID()) ? -1 : nearestEnemy(player);
            if (distance < 0) {
                removeDangerBar(player.getUUID());
                continue;
            }
            // Creates the bar only on the first tick in range and shows it to that player; later
            // ticks reuse it.
            ServerBossEvent bar = dangerBars.computeIfAbsent(player.getUUID(), u -> {
                ServerBossEvent created = new ServerBossEvent(UUID.randomUUID(),
                        Component.translatable("mxsoul.combat.danger").withStyle(ChatFormatting.GOLD),
                        BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.NOTCHED_10);
                created.addPlayer(player);
                return created;
            });
            // Example: radius 20 and an enemy at 5 give 1 - 0.25 = 0.75, so a closer enemy fills
            // the bar further.
            bar.setProgress((float) Math.max(0, Math.min(1, 1 - distance / Math.max(1, radius))));
        }
        // Leisten von Spielern entfernen, die den Server verlassen haben
        dangerBars.keySet().removeIf(id -> {
            // Players who left are not visited by the loop above, so their bars would otherwise
            // stay in the map.
            if (game.player(id) != null) return false;
            dangerBars.get(id).removeAllPlayers();
            return true;
        });
    }
}
