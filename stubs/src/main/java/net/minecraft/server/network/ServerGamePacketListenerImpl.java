// Stand-in for Minecraft's ServerGamePacketListenerImpl, made to run MxSoul here: what a player is sent is printed.
package net.minecraft.server.network;

import mxhost.Host;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private boolean kicked, closed;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Object packet) {
        if (packet instanceof ClientboundSetTitleTextPacket p) hostShow(" title", p.text());
        if (packet instanceof ClientboundSetSubtitleTextPacket p) hostShow(" subtitle", p.text());
    }

    /** Prints the reason; the player leaves when the server gets to it (end of the tick or console line). */
    public void disconnect(Component reason) {
        if (kicked || closed) return;
        kicked = true;
        hostShow(" kicked", reason);
        player.server.getPlayerList().hostKick(player);
    }

    /** Prints what the player is shown: "[NAME KIND] text". */
    public void hostShow(String kind, Component text) {
        if (!closed) Host.print("[" + player.getGameProfile().name() + kind + "] " + text.getString());
    }

    public void hostClose() { closed = true; }
}
