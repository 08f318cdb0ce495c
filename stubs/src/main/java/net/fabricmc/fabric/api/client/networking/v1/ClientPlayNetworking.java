// Stand-in for Fabric API's ClientPlayNetworking, made to run MxSoul here.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import mxhost.Host;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(CustomPacketPayload payload) {
        // Unlike Fabric API, which sends over the connection, this encodes, decodes and hands the
        // payload straight to the server receivers as the host's local player.
        ServerPlayNetworking.hostReceive(PayloadTypeRegistry.serverboundPlay().hostCopy(payload), Host.localPlayer());
    }

    /** A payload arriving from the server, already decoded. */
    @SuppressWarnings("unchecked")
    public static void hostReceive(CustomPacketPayload payload) {
        PlayPayloadHandler<CustomPacketPayload> h = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
        if (h != null) h.receive(payload, new Context() {});
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
    }
}
