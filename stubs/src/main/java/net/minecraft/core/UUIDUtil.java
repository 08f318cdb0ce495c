// Stand-in for Minecraft's UUIDUtil, made to run MxSoul here.
package net.minecraft.core;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    /**
     * A string here; Minecraft's CODEC writes four ints.
     */
    public static final Codec<UUID> CODEC = Codec.hostOf(u -> new JsonPrimitive(u.toString()), j -> UUID.fromString(j.getAsString()));
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, u) -> buf.writeLong(u.getMostSignificantBits()).writeLong(u.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));

    private UUIDUtil() {}
}
