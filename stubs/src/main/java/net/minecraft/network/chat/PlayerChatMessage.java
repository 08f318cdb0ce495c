// Stand-in for Minecraft's PlayerChatMessage, made to run MxSoul here.
package net.minecraft.network.chat;

public record PlayerChatMessage(String signedContent) {
    public static PlayerChatMessage system(String text) { return new PlayerChatMessage(text); }
}
