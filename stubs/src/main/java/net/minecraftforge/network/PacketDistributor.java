// Stand-in for Forge's PacketDistributor, made to run MxSoul here.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Only SERVER and PLAYER exist in this stub, unlike Forge, which also has ALL.
 */
public final class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(true);
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(false);

    private final boolean toServer;

    private PacketDistributor(boolean toServer) { this.toServer = toServer; }

    public PacketTarget noArg() { return new PacketTarget(toServer, null); }

    public PacketTarget with(T player) { return new PacketTarget(toServer, (ServerPlayer) player); }

    public static final class PacketTarget {
        final boolean toServer;
        final ServerPlayer player;

        PacketTarget(boolean toServer, ServerPlayer player) {
            this.toServer = toServer;
            this.player = player;
        }
    }
}
