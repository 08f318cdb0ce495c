/*
 * Defines two custom network payloads for GUI traffic, each pairing a Type identifier in the
 * "mxsoul" namespace with a StreamCodec that writes and reads its string fields in the listed
 * order. OpenScreen carries a screen name and a JSON body, and GuiAction adds an action name.
 */
package de.elneren.mxsoul.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class GuiPayloads {
    private GuiPayloads() {}

    /**
     * Caps OpenScreen's JSON string at 1 << 20 = 1,048,576 characters; longer strings fail in the
     * codec.
     */
    private static final int MAX_JSON = 1 << 20;

    public record OpenScreen(String screen, String json) implements CustomPacketPayload {
        public static final Type<OpenScreen> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mxsoul", "open_screen"));

        /**
         * Fields are encoded and decoded in this exact order, so reordering them breaks
         * compatibility with the peer.
         */
        public static final StreamCodec<ByteBuf, OpenScreen> CODEC = StreamCodec.composite(
                ByteBufCodecs.stringUtf8(64), OpenScreen::screen,
                ByteBufCodecs.stringUtf8(MAX_JSON), OpenScreen::json,
                OpenScreen::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record GuiAction(String screen, String action, String json) implements CustomPacketPayload {
        public static final Type<GuiAction> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mxsoul", "gui_action"));

        public static final StreamCodec<ByteBuf, GuiAction> CODEC = StreamCodec.composite(
                ByteBufCodecs.stringUtf8(64), GuiAction::screen,
                ByteBufCodecs.stringUtf8(64), GuiAction::action,
                ByteBufCodecs.stringUtf8(1 << 15), GuiAction::json,
                GuiAction::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
