// Stand-in for NeoForge's PacketDistributor, made to run MxSoul here.
package net.neoforged.neoforge.network;

import mxhost.Host;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Payloads for non-local players are decoded, then dropped.
        PayloadRegistrar.hostSend(true, payload, Host.isLocal(player) ? player : null);
    }
}
