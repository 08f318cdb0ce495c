// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket, made to run MxSoul here.
package net.minecraft.network.protocol.game;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {}
