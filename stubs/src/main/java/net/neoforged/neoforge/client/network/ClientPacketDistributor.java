// Stand-in for NeoForge's ClientPacketDistributor, made to run MxSoul here.
package net.neoforged.neoforge.client.network;

import mxhost.Host;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        // Decoded in-process here, not sent over a connection.
        PayloadRegistrar.hostSend(false, payload, Host.localPlayer());
    }
}
