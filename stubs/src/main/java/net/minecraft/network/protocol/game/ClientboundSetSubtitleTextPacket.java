// Stand-in for Minecraft's ClientboundSetSubtitleTextPacket, made to run MxSoul here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetSubtitleTextPacket(Component text) {}
