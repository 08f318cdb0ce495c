// Stand-in for Minecraft's SoundEvent, made to run MxSoul here.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
