/*
 * Registers two payload channels under protocol version "1". OpenScreen travels from server to
 * client and is handed to ClientGuiHandler. GuiAction travels from client to server and is handed
 * to ServerGuis together with the sending player.
 */
package de.elneren.mxsoul.neoforge;

import de.elneren.mxsoul.client.ClientGuiHandler;
import de.elneren.mxsoul.net.GuiPayloads;
import de.elneren.mxsoul.net.ServerGuis;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers MxSoul's two payload channels and routes them to the client and server
 * GUI handlers.
 */
final class NeoForgeNetwork {

    /**
     * Private constructor: the class only offers the static register method.
     */
    private NeoForgeNetwork() { }

    static void register(RegisterPayloadHandlersEvent event) {
        // Protocol version "1".
        PayloadRegistrar registrar = event.registrar("1");
        // The handling context is ignored, so the client handler receives only the payload.
        registrar.playToClient(GuiPayloads.OpenScreen.TYPE, GuiPayloads.OpenScreen.CODEC,
                (payload, context) -> ClientGuiHandler.handle(payload));
        registrar.playToServer(GuiPayloads.GuiAction.TYPE, GuiPayloads.GuiAction.CODEC,
                (payload, context) -> {
                    // Only actions from a ServerPlayer reach ServerGuis; anything else is dropped
                    // without a reply.
                    if (context.player() instanceof ServerPlayer sp) {
                        ServerGuis.handle(sp, payload);
                    }
                });
    }
}
