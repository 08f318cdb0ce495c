// Stand-in for Forge's ChannelBuilder and its payload flow builders (one class), made to run MxSoul here.
package net.minecraftforge.network;

import java.util.function.BiConsumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

public final class ChannelBuilder {
    private final Channel<CustomPacketPayload> channel = new Channel<>();
    private boolean toServer;

    private ChannelBuilder() {}

    /**
     * The name is ignored here and the protocol version is never checked, unlike Forge's builder.
     */
    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(); }

    public ChannelBuilder networkProtocolVersion(int version) { return this; }

    public ChannelBuilder payloadChannel() { return this; }

    public ChannelBuilder play() { return this; }

    public ChannelBuilder clientbound() { toServer = false; return this; }

    public ChannelBuilder serverbound() { toServer = true; return this; }

    public <T extends CustomPacketPayload> ChannelBuilder addMain(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, CustomPayloadEvent.Context> handler) {
        (toServer ? channel.serverbound : channel.clientbound).put(type, new Channel.Route<>(codec, handler));
        return this;
    }

    public Channel<CustomPacketPayload> build() { return channel; }
}
