// Stand-in for Fabric API's PayloadTypeRegistry, made to run MxSoul here.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> S2C = new PayloadTypeRegistry<>(), C2S = new PayloadTypeRegistry<>();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super B, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return S2C;
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return C2S;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("payload type already registered: " + type.id());
    }

    /** Sends the payload through its codec over a fresh buffer and returns what comes out. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> T hostCopy(T payload) {
        StreamCodec<? super B, T> codec = (StreamCodec<? super B, T>) codecs.get(payload.type());
        if (codec == null) throw new IllegalArgumentException("payload type not registered: " + payload.type().id());
        B buf = (B) new RegistryFriendlyByteBuf(Unpooled.buffer());
        // Minecraft's integrated server passes the same payload object over its local connection;
        // here it is encoded and decoded, so a lossy codec shows up.
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
