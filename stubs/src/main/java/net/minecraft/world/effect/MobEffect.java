// Stand-in for Minecraft's MobEffect, made to run MxSoul here.
package net.minecraft.world.effect;

public record MobEffect(String name) {}
