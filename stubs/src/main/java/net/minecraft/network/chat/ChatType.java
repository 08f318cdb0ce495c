// Stand-in for Minecraft's ChatType, made to run MxSoul here.
package net.minecraft.network.chat;

public final class ChatType {
    private ChatType() {}

    public record Bound() {}
}
