// Stand-in for NeoForge's PayloadRegistrar (payloads pass through their codec, delivered in-process), made to run MxSoul here.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    private static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_CLIENT = new HashMap<>(), TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new Entry<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Entry<>(codec, handler));
        return this;
    }

    /** Encodes and decodes the payload with its codec; hands it to the handler when {@code player} is not null. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void hostSend(boolean toClient, T payload, Player player) {
        Entry<T> entry = (Entry<T>) (toClient ? TO_CLIENT : TO_SERVER).get(payload.type());
        if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        // Nothing goes over a connection; the payload round-trips through a fresh buffer
        // in-process.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, payload);
        T copy = entry.codec().decode(buf);
        // The handler runs at once with a context giving only player(), unlike NeoForge's, which
        // also offers reply and enqueueWork.
        if (player != null) entry.handler().handle(copy, () -> player);
    }
}
