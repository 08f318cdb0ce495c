// Stand-in for Forge's Channel: payloads go through their codec over a netty buffer between the server
// and the one local client, synchronously. Made to run MxSoul here.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import mxhost.Host;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class Channel<M extends CustomPacketPayload> {
    record Route<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, CustomPayloadEvent.Context> handler) {
        @SuppressWarnings("unchecked")
        void deliver(Object payload, ServerPlayer sender) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, (T) payload);
            handler.accept(codec.decode(buf), new CustomPayloadEvent.Context(sender));
        }
    }

    final Map<CustomPacketPayload.Type<?>, Route<?>> clientbound = new HashMap<>(), serverbound = new HashMap<>();

    Channel() {}

    public void send(M payload, PacketDistributor.PacketTarget target) {
        // Packets to any player but the local one are dropped, and delivery runs at once on the
        // caller's thread, unlike Forge, which sends over the network.
        if (!target.toServer && !Host.isLocal(target.player)) return;
        Route<?> route = (target.toServer ? serverbound : clientbound).get(payload.type());
        if (route == null) throw new IllegalArgumentException("no handler for " + payload.type().id());
        route.deliver(payload, target.toServer ? Host.localPlayer() : null);
    }
}
