/*
 * Handles the defibrillator item. A sneaking right-click, in the air or on a block, collects the
 * distinct soul owners from the player's inventory; reviveFromGrave does the same with a grave's
 * container. Both pass the owners to tryRevive. tryRevive checks, in this order, the running game,
 * the held item, the enable setting, the player's team and the item cooldown. It then narrows the
 * souls to banned teammates other than the player, picks the first one within the death time limit
 * and checks the home radius. The revive itself is done by TeamService.doRevive; afterwards a
 * sound plays, the item may be consumed and a cooldown is set.
 */
package de.elneren.mxsoul.content;

import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.TeamService;
import de.elneren.mxsoul.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Der Defibrillator belebt per Schleich-Rechtsklick einen gebannten Teamkollegen wieder,
 * dessen Seele im Inventar oder im Grab liegt. Die eigentliche Wiederbelebung übernimmt
 * {@link de.elneren.mxsoul.game.TeamService#doRevive}.
 */
public class DefibrillatorItem extends Item {

    public DefibrillatorItem(Properties props) { super(props); }

    public static ItemStack create() {
        return new ItemStack(ModRegistry.DEFIBRILLATOR.get());
    }

    /** Ohne Schleichen nur ein Hinweis, mit Schleichen Wiederbelebung aus dem Inventar. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Without sneaking only the server sends the hint, and PASS leaves the click unhandled.
        if (!player.isSecondaryUseActive()) {
            if (player instanceof ServerPlayer sp) {
                Game.msgTr(sp, "mxsoul.defi.hint");
            }
            return InteractionResult.PASS;
        }
        // On the client SUCCESS is returned without any check; all checks and the revive run only
        // on the server.
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        return reviveFromInventory(sp, hand);
    }

    /** Schleich-Rechtsklick auf einen Block: Wiederbelebung aus dem Inventar. */
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        // getPlayer can be null, and then nothing happens.
        if (player == null || !player.isSecondaryUseActive()) return InteractionResult.PASS;
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        return reviveFromInventory(sp, ctx.getHand());
    }

    /** Wiederbelebung mit einer Seele aus dem eigenen Inventar. */
    public static InteractionResult reviveFromInventory(ServerPlayer player, InteractionHand hand) {
        return tryRevive(player, hand, soulOwners(player.getInventory()), "mxsoul.defi.no_soul_inventory", "defibrillator");
    }

    /** Wiederbelebung mit einer Seele aus dem Grab. */
    public static InteractionResult reviveFromGrave(ServerPlayer player, InteractionHand hand, GraveBlockEntity grave) {
        return tryRevive(player, hand, soulOwners(grave.getItems()), "mxsoul.defi.no_soul_grave", "defibrillator_grave");
    }

    /** Besitzer aller Seelen im Container, ohne Duplikate, in Slot-Reihenfolge. */
    private static List<UUID> soulOwners(Container container) {
        // The first-seen order is kept because tryRevive picks the first matching soul; slots
        // holding souls of A, B, A give [A, B].
        List<UUID> owners = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) {
            UUID uuid = SoulItem.getOwner(container.getItem(i));
            if (uuid != null && !owners.contains(uuid)) owners.add(uuid);
        }
        return owners;
    }

    /**
     * Prüft Einstellungen, Team, Abklingzeit, Zeitlimit und Heimatradius und belebt den ersten
     * passenden Teamkollegen aus {@code souls} wieder. {@code noSoulMessage} wird gemeldet, wenn
     * keine passende Seele vorliegt.
     */
    private static InteractionResult tryRevive(ServerPlayer player, InteractionHand hand, List<UUID> souls,
                                               String noSoulMessage, String via) {
        Game g = Game.get();
        if (g == null) return InteractionResult.FAIL;
        // The item in the given hand is checked again, because reviveFromGrave can be called with
        // a hand that holds something else.
        ItemStack stack = player.getItemInHand(hand);
        if (!(stack.getItem() instanceof DefibrillatorItem)) return InteractionResult.FAIL;
        if (!Settings.DEFI_ENABLE.get()) {
            Game.msgTr(player, "mxsoul.defi.disabled");
            return InteractionResult.FAIL;
        }
        String team = g.teams().getTeam(player.getUUID());
        if (team == null) { Game.msgTr(player, "mxsoul.team.no_team"); return InteractionResult.FAIL; }
        if (player.getCooldowns().isOnCooldown(stack)) { Game.msgTr(player, "mxsoul.defi.cooldown"); return InteractionResult.FAIL; }

        // Gebannte Teamkollegen, deren Seele vorliegt.
        List<UUID> mates = souls.stream()
            .filter(u -> !u.equals(player.getUUID())
                && team.equals(g.teams().getTeam(u))
                && g.bans().isBanned(u))
            .toList();
        // Filtering drops the player's own soul, souls of players in other teams and souls of
        // players who are not banned; the message depends on where the souls came from.
        if (mates.isEmpty()) {
            Game.msgTr(player, noSoulMessage);
            return InteractionResult.FAIL;
        }

        // Zeitlimit (0 = unbegrenzt): erste Seele innerhalb des Limits.
        int limit = Settings.DEFI_TIME_LIMIT.get();
        // Example with limit 60: mates [A dead 90 s, B dead 30 s] filter out A, so B is the
        // target.
        UUID target = mates.stream()
            .filter(u -> limit <= 0 || withinTimeLimit(g.bans().secondsSinceDeath(u), limit))
            .findFirst().orElse(null);
        if (target == null) {
            // The message names the first banned teammate in slot order, not a target, together
            // with the limit.
            Game.msgTr(player, "mxsoul.defi.too_late", TeamService.coloredName(mates.getFirst()), limit);
            return InteractionResult.FAIL;
        }

        // Nur in der Nähe des Team-Homes (abschaltbar).
        if (Settings.DEFI_NEAR_HOME.get()) {
            Pos home = g.teams().getHome(team);
            int radius = Settings.DEFI_HOME_RADIUS.get();
            // Without a home set this always fails; otherwise the player must be in the home's
            // dimension and within the 3D distance. With radius 32, a home at (0,64,0) and the
            // player at (30,64,20), the distance is about 36.1, so the check fails.
            boolean near = home != null
                && player.level().dimension().equals(home.levelKey())
                && player.position().distanceTo(new Vec3(home.x, home.y, home.z)) <= radius;
            if (!near) {
                Game.msgTr(player, "mxsoul.defi.near_home", radius);
                return InteractionResult.FAIL;
            }
        }

        g.teams().doRevive(player, target, via);
        player.level().playSound(null, player.blockPosition(), SoundEvents.TOTEM_USE,
            SoundSource.PLAYERS, 0.6f, 1.4f);
        // Cooldown setting is in seconds and is converted to ticks (30 → 600); a stack consumed
        // down to empty gets no cooldown.
        if (Settings.DEFI_CONSUME.get()) stack.shrink(1);
        int cd = Settings.DEFI_COOLDOWN.get();
        if (cd > 0 && !stack.isEmpty()) player.getCooldowns().addCooldown(stack, cd * 20);
        return InteractionResult.SUCCESS_SERVER;
    }

    /**
     * Liegt der Tod höchstens {@code limitSec} Sekunden zurück? Ein negativer Wert gilt als unbekannt
     * und damit als außerhalb des Limits.
     */
    private static boolean withinTimeLimit(long secondsSinceDeath, int limitSec) {
        // With a limit of 60: 60 passes, 61 fails and -1 fails.
        return secondsSinceDeath >= 0 && secondsSinceDeath <= limitSec;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        for (int i = 1; i <= 4; i++) {
            tooltip.accept(Component.translatable("item.mxsoul.defibrillator.tooltip." + i).withStyle(ChatFormatting.GRAY));
        }
        tooltip.accept(Component.translatable("item.mxsoul.defibrillator.tooltip.5").withStyle(ChatFormatting.DARK_GRAY));
    }
}
