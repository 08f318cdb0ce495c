/*
 * Builds one versioned payload channel during class initialization, registering the play-phase
 * payloads in both directions and routing each to its handler. OpenScreen packets that arrive on
 * the client go to ClientGuiHandler. GuiAction packets that arrive on the server go to ServerGuis
 * together with the sending player. Calling init() only loads the class, so that CHANNEL exists
 * before anything uses it.
 */
package de.elneren.mxsoul.forge;

import de.elneren.mxsoul.client.ClientGuiHandler;
import de.elneren.mxsoul.net.GuiPayloads;
import de.elneren.mxsoul.net.ServerGuis;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;

// Custom payload channel "mxsoul:gui": OpenScreen goes to the client, GuiAction to the server.
final class ForgeNetwork {
    /**
     * The protocol version is compared between the two sides when they connect, so it has to
     * change whenever the payload set or its codecs change.
     */
    static final Channel<CustomPacketPayload> CHANNEL =
            ChannelBuilder.named(Identifier.fromNamespaceAndPath("mxsoul", "gui"))
                    .networkProtocolVersion(1)
                    .payloadChannel()
                    .play()
                    .clientbound()
                        .addMain(GuiPayloads.OpenScreen.TYPE, GuiPayloads.OpenScreen.CODEC.cast(),
                                (payload, context) -> ClientGuiHandler.handle(payload))
                    .serverbound()
                        .addMain(GuiPayloads.GuiAction.TYPE, GuiPayloads.GuiAction.CODEC.cast(),
                                (payload, context) -> {
                                    // A GuiAction whose context has no sending player is dropped.
                                    if (context.getSender() != null) {
                                        ServerGuis.handle(context.getSender(), payload);
                                    }
                                })
                    .build();

    private ForgeNetwork() {}

    static void init() {}
}
