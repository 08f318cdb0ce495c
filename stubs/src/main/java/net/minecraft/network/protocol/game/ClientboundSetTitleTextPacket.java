// Stand-in for Minecraft's ClientboundSetTitleTextPacket, made to run MxSoul here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetTitleTextPacket(Component text) {}
