/*
 * Fabric server-side entry point: it starts the shared mod core with the Fabric platform and
 * registrar, registers both GUI payload types, routes incoming GuiAction payloads with their
 * sending player to ServerGuis, and then hooks up the Fabric events.
 */
package de.elneren.mxsoul.fabric;

import de.elneren.mxsoul.MxSoul;
import de.elneren.mxsoul.net.GuiPayloads;
import de.elneren.mxsoul.net.ServerGuis;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class MxSoulFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        MxSoul.init(new FabricPlatform(), new FabricRegistrar());
        // The payload types are registered before the receiver below, because Fabric only accepts
        // a receiver for a type that is already registered.
        PayloadTypeRegistry.clientboundPlay().register(GuiPayloads.OpenScreen.TYPE, GuiPayloads.OpenScreen.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(GuiPayloads.GuiAction.TYPE, GuiPayloads.GuiAction.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(GuiPayloads.GuiAction.TYPE,
                (payload, context) -> ServerGuis.handle(context.player(), payload));
        FabricEvents.register();
    }
}
