/*
 * Registers listeners on the Forge event buses for server lifecycle, player, combat, block, chat,
 * command and item events, and forwards each one to GameEvents or SoulGuard. Most handlers first
 * narrow the entity to ServerPlayer, so any other entity is dropped before reaching the
 * controllers. A listener that returns a boolean cancels its event when the value is true, which
 * lets GameEvents.onDamage and the SoulGuard checks block an action. register() is meant to run
 * once, because a second call would add every listener again.
 */
package de.elneren.mxsoul.forge;

import de.elneren.mxsoul.event.GameEvents;
import de.elneren.mxsoul.event.SoulGuard;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

// Wires every loader event to the platform-agnostic controllers in de.elneren.mxsoul.event.
final class ForgeEvents {
    private ForgeEvents() {}

    static void register() {
        ServerStartingEvent.BUS.addListener(event -> GameEvents.onServerStarting(event.getServer()));
        ServerStoppingEvent.BUS.addListener(event -> GameEvents.onServerStopping());
        RegisterCommandsEvent.BUS.addListener(event -> GameEvents.onRegisterCommands(event.getDispatcher()));
        TickEvent.ServerTickEvent.Post.BUS.addListener(event -> GameEvents.onServerTick());

        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(event -> {
            // The pattern match drops any entity that is not a ServerPlayer, so GameEvents only
            // receives server players here and in the respawn and logout handlers below.
            if (event.getEntity() instanceof ServerPlayer player) {
                GameEvents.onLogin(player);
            }
        });
        PlayerEvent.PlayerRespawnEvent.BUS.addListener(event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                GameEvents.onRespawn(player);
            }
        });
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                GameEvents.onLogout(player);
            }
        });

        // Priority -127: these run after the default-priority listeners.
        LivingDeathEvent.BUS.addListener((byte) -127, event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                GameEvents.onDeath(player, event.getSource());
            }
        });
        LivingDropsEvent.BUS.addListener((byte) -127, event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                GameEvents.onDrops(player, event.getDrops());
            }
        });
        // The && short-circuits, so a victim that is not a player never reaches onDamage and the
        // listener yields false, letting the attack go ahead. For a player, a true result from
        // onDamage cancels the attack.
        LivingAttackEvent.BUS.addListener(event -> event.getEntity() instanceof ServerPlayer victim
                && GameEvents.onDamage(victim, event.getSource(), event.getAmount()));

        PlayerContainerEvent.Close.BUS.addListener(event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                GameEvents.onContainerClose(player);
            }
        });
        // Unlike most handlers here, this one passes whatever getPlayer() returns without first
        // narrowing it to ServerPlayer.
        BlockEvent.BreakEvent.BUS.addListener((byte) -127, event ->
                GameEvents.onBlockBreak(event.getPlayer(), event.getPos(), event.getState()));
        // Placement guard first (default priority) — a blocked place cancels before the history record.
        BlockEvent.EntityPlaceEvent.BUS.addListener(event -> SoulGuard.onPlace(event.getEntity(), event.getPlacedBlock()));
        // Only placements by a ServerPlayer are recorded here, while SoulGuard.onPlace above sees
        // every placing entity.
        BlockEvent.EntityPlaceEvent.BUS.addListener((byte) -127, event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                GameEvents.onBlockPlace(player, event.getPos(), event.getPlacedBlock());
            }
        });

        // The message is passed as the plain typed string rather than as a chat component.
        ServerChatEvent.BUS.addListener((byte) -127, event ->
                GameEvents.onChat(event.getPlayer(), event.getRawText()));
        // The command source comes from the parsed context, and the command text is the reader's
        // full input string as entered.
        CommandEvent.BUS.addListener((byte) -127, event ->
                GameEvents.onCommand(event.getParseResults().getContext().getSource(), event.getParseResults().getReader().getString()));

        // Only tosses by a ServerPlayer are checked, and a true result from onToss cancels the
        // toss.
        ItemTossEvent.BUS.addListener(event -> event.getPlayer() instanceof ServerPlayer player
                && SoulGuard.onToss(player, event.getEntity().getItem()));
        // Every entity joining any level is checked, not only players, and a true result cancels
        // the join.
        EntityJoinLevelEvent.BUS.addListener(event -> SoulGuard.onEntityJoin(event.getEntity(), event.getLevel()));
        // A denied entity interaction is cancelled and reported as FAIL.
        PlayerInteractEvent.EntityInteractSpecific.BUS.addListener(event -> {
            if (SoulGuard.onEntityInteract(event.getEntity(), event.getItemStack())) {
                event.setCancellationResult(InteractionResult.FAIL);
                return true;
            }
            return false;
        });
        // Map the guard's verdict onto the separate block/item denial flags.
        PlayerInteractEvent.RightClickBlock.BUS.addListener(event -> {
            // Only the use flags are changed and the listener always returns false, so the click
            // event itself is never cancelled here.
            switch (SoulGuard.onRightClickBlock(event.getEntity(), event.getLevel(), event.getPos(),
                    event.getItemStack())) {
                case DENY_BLOCK -> event.setUseBlock(Result.DENY);
                case DENY_ALL -> {
                    event.setUseBlock(Result.DENY);
                    event.setUseItem(Result.DENY);
                }
                // Any other verdict leaves both flags at their defaults.
                default -> { }
            }
            return false;
        });
        // A true result from onPickup cancels the pickup.
        EntityItemPickupEvent.BUS.addListener(event -> SoulGuard.onPickup(event.getEntity(), event.getItem()));
    }
}
