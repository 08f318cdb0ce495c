/*
 * Forwards NeoForge game events to GameEvents and SoulGuard and turns their results back into
 * cancellation or TriState decisions. There are two kinds of handlers. LOWEST-priority observers
 * return early on canceled events, so only actions that will really happen are recorded.
 * Normal-priority guards cancel or deny. The place event goes through both kinds, the guard first.
 * Handlers are instance methods, so none of them runs until an instance is registered on an event
 * bus.
 */
package de.elneren.mxsoul.neoforge;

import de.elneren.mxsoul.event.GameEvents;
import de.elneren.mxsoul.event.SoulGuard;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * NeoForge event forwarders. All gameplay logic lives in {@link GameEvents} and
 * {@link SoulGuard}; this class only translates NeoForge's events into those calls.
 */
public final class NeoForgeEvents {

    // -- server life-cycle --

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // GameEvents receives the running server; the stopping hook below passes nothing.
        GameEvents.onServerStarting(event.getServer());
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        GameEvents.onServerStopping();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        GameEvents.onRegisterCommands(event.getDispatcher());
    }

    /**
     * Only the Post phase is handled, so GameEvents runs once per server tick, after that tick's
     * work.
     */
    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        GameEvents.onServerTick();
    }

    // -- session / death / persistence --

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The event can carry a non-server Player; only ServerPlayer instances reach GameEvents,
        // and the other player hooks below filter the same way.
        if (event.getEntity() instanceof ServerPlayer sp) GameEvents.onLogin(sp);
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) GameEvents.onRespawn(sp);
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) GameEvents.onLogout(sp);
    }

    /**
     * LOWEST priority together with the canceled check means GameEvents sees only deaths that no
     * earlier listener stopped.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onDeath(LivingDeathEvent event) {
        if (event.isCanceled()) return;
        if (event.getEntity() instanceof ServerPlayer sp) {
            GameEvents.onDeath(sp, event.getSource());
        }
    }

    /**
     * Runs after all other listeners, so the drop list it is given already reflects their changes,
     * and it is skipped entirely if the drops were canceled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onDrops(LivingDropsEvent event) {
        if (event.isCanceled()) return;
        if (event.getEntity() instanceof ServerPlayer sp) {
            GameEvents.onDrops(sp, event.getDrops());
        }
    }

    @SubscribeEvent
    public void onDamage(LivingIncomingDamageEvent event) {
        // A true result from GameEvents.onDamage means the hit must not land, so the event is
        // canceled; for example, a blocked 6.0 damage hit deals nothing.
        if (event.getEntity() instanceof ServerPlayer sp &&
                GameEvents.onDamage(sp, event.getSource(), event.getAmount())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onContainerClose(PlayerContainerEvent.Close event) {
        // Fires for any closing container, not just graves; GameEvents decides what matters.
        if (event.getEntity() instanceof ServerPlayer sp) GameEvents.onContainerClose(sp);
    }

    // -- blocks, chat and commands --

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBlockBreak(BreakBlockEvent event) {
        if (event.isCanceled()) return;
        // The player is passed without a ServerPlayer check, so GameEvents must cope with any
        // player value the event provides.
        GameEvents.onBlockBreak(event.getPlayer(), event.getPos(), event.getState());
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Normal priority, so it runs before onBlockPlaced: if this cancels, the block is
        // never placed and nothing is recorded.
        if (SoulGuard.onPlace(event.getEntity(), event.getPlacedBlock())) event.setCanceled(true);
    }

    /**
     * Same event as onPlace, but at LOWEST and with the canceled check, so only placements that
     * survive the guard are recorded.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.isCanceled()) return;
        if (event.getEntity() instanceof ServerPlayer sp) {
            GameEvents.onBlockPlace(sp, event.getPos(), event.getPlacedBlock());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onChat(ServerChatEvent event) {
        // Forwarded without a cancellation check, using the raw message text.
        GameEvents.onChat(event.getPlayer(), event.getRawText());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onCommand(CommandEvent event) {
        // The command source comes from the parsed context, and the full typed command string
        // comes from the reader.
        CommandSourceStack source = event.getParseResults().getContext().getSource();
        GameEvents.onCommand(source, event.getParseResults().getReader().getString());
    }

    // -- item protection --

    @SubscribeEvent
    public void onToss(ItemTossEvent event) {
        // The stack checked is the one inside the tossed item entity; a true result keeps the
        // throw from happening.
        if (event.getPlayer() instanceof ServerPlayer sp &&
                SoulGuard.onToss(sp, event.getEntity().getItem())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        // Canceling here stops the entity from being added to the level at all.
        if (SoulGuard.onEntityJoin(event.getEntity(), event.getLevel())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (SoulGuard.onEntityInteract(event.getEntity(), event.getItemStack())) {
            // Both the cancel and a FAIL result are set, so the interaction ends as a failure.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // DENY_BLOCK stops only the block's own use and still lets the held item act; DENY_ALL
        // stops both; any other result leaves NeoForge's defaults untouched.
        switch (SoulGuard.onRightClickBlock(event.getEntity(), event.getLevel(),
                event.getPos(), event.getItemStack())) {
            case DENY_BLOCK -> event.setUseBlock(TriState.FALSE);
            case DENY_ALL -> {
                event.setUseBlock(TriState.FALSE);
                event.setUseItem(TriState.FALSE);
            }
            default -> { }
        }
    }

    @SubscribeEvent
    public void onPickup(ItemEntityPickupEvent.Pre event) {
        if (SoulGuard.onPickup(event.getPlayer(), event.getItemEntity())) {
            // FALSE forbids the pickup; when SoulGuard returns false the pickup decision is left
            // as it was.
            event.setCanPickup(TriState.FALSE);
        }
    }
}
