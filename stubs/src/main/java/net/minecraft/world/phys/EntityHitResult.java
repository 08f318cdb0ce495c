// Stand-in for Minecraft's EntityHitResult, made to run MxSoul here.
package net.minecraft.world.phys;

public class EntityHitResult {}
