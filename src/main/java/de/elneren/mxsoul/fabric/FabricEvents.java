/*
 * Connects Fabric server events to the hooks in GameEvents and SoulGuard, adapting each callback's
 * arguments and return value. Lifecycle, command, tick, connection, respawn, block-break and chat
 * events only forward their data. Damage, entity loading, entity use and block use turn a boolean
 * or enum verdict from the hooks into Fabric's allow or InteractionResult convention. The death
 * listener sits in its own phase, ordered after the default phase.
 */
package de.elneren.mxsoul.fabric;

import de.elneren.mxsoul.MxSoul;
import de.elneren.mxsoul.event.GameEvents;
import de.elneren.mxsoul.event.SoulGuard;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Bindet sämtliche Fabric-Events an die plattformagnostischen Hooks in {@code GameEvents}/{@code SoulGuard}. */
final class FabricEvents {

    /**
     * The private constructor keeps the class static-only.
     */
    private FabricEvents() {}

    static void register() {
        ServerLifecycleEvents.SERVER_STARTING.register(GameEvents::onServerStarting);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> GameEvents.onServerStopping());
        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> GameEvents.onRegisterCommands(dispatcher));
        ServerTickEvents.END_SERVER_TICK.register(server -> GameEvents.onServerTick());
        ServerPlayConnectionEvents.JOIN.register((listener, sender, server) -> GameEvents.onLogin(listener.player));
        ServerPlayConnectionEvents.DISCONNECT.register((listener, server) -> GameEvents.onLogout(listener.player));
        // Passes the fresh player entity. The alive flag is ignored, so onRespawn runs both after
        // a death and after leaving the End.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> GameEvents.onRespawn(newPlayer));
        // Nach allen anderen Listenern (die den Tod noch abbrechen koennen) und nur, wenn kein Totem rettet
        Identifier afterVetoes = Identifier.fromNamespaceAndPath(MxSoul.MODID, "after_vetoes");
        // Orders the custom phase after the default phase, so listeners registered without a
        // phase, which may still veto the death, run first.
        ServerLivingEntityEvents.ALLOW_DEATH.addPhaseOrdering(Event.DEFAULT_PHASE, afterVetoes);
        // Calls onDeath when neither hand holds a totem, or when the damage bypasses
        // invulnerability. Example: a totem in the offhand and fall damage gives false, so no
        // onDeath; the same totem and a damage type in BYPASSES_INVULNERABILITY gives onDeath. It
        // always returns true, so this listener never cancels a death itself.
        ServerLivingEntityEvents.ALLOW_DEATH.register(afterVetoes, (entity, source, amount) -> {
            if (entity instanceof ServerPlayer player && (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)
                    || !player.getMainHandItem().is(Items.TOTEM_OF_UNDYING) && !player.getOffhandItem().is(Items.TOTEM_OF_UNDYING))) {
                GameEvents.onDeath(player, source);
            }
            return true;
        });
        // Returning false cancels the damage. onDamage returning true therefore blocks it, and
        // non-player entities always take damage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                !(entity instanceof ServerPlayer victim) || !GameEvents.onDamage(victim, source, amount));
        // AFTER runs once the block is already gone, so onBlockBreak cannot prevent the break.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) ->
                GameEvents.onBlockBreak(player, pos, state));
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, boundChatType) ->
                GameEvents.onChat(sender, message.signedContent()));
        // A true result from onEntityJoin stops the entity from loading into the level.
        ServerEntityEvents.ALLOW_LOAD.register((entity, level, spawnReason, loadedFromDisk) ->
                !SoulGuard.onEntityJoin(entity, level));
        // FAIL ends the interaction. PASS lets later callbacks and vanilla handling continue.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) ->
                SoulGuard.onEntityInteract(player, player.getItemInHand(hand)) ? InteractionResult.FAIL : InteractionResult.PASS);
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // On the client this returns PASS before any SoulGuard check.
            if (level.isClientSide()) return InteractionResult.PASS;
            ItemStack stack = player.getItemInHand(hand);
            // An ender chest in hand is checked as a placement first, since this callback fires
            // before the item places its block.
            if (stack.is(Blocks.ENDER_CHEST.asItem()) && SoulGuard.onPlace(player, Blocks.ENDER_CHEST.defaultBlockState())) {
                return InteractionResult.FAIL;
            }
            // DENY_BLOCK and DENY_ALL both become FAIL, because the callback returns one result
            // for the whole use.
            return switch (SoulGuard.onRightClickBlock(player, level, hitResult.getBlockPos(), stack)) {
                case ALLOW -> InteractionResult.PASS;
                case DENY_BLOCK, DENY_ALL -> InteractionResult.FAIL;
            };
        });
    }
}
