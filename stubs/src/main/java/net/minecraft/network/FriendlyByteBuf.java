// Stand-in for Minecraft's FriendlyByteBuf, made to run MxSoul here.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;

/**
 * Offers only var-int and string methods, far fewer than Minecraft's FriendlyByteBuf.
 */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public FriendlyByteBuf writeVarInt(int v) {
        ByteBufCodecs.VAR_INT.encode(this, v);
        return this;
    }

    public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }

    public FriendlyByteBuf writeUtf(String s) {
        ByteBufCodecs.stringUtf8(32767).encode(this, s);
        return this;
    }

    public String readUtf(int maxLength) { return ByteBufCodecs.stringUtf8(maxLength).decode(this); }
}
