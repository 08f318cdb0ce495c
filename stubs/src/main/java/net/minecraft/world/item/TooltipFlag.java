// Stand-in for Minecraft's TooltipFlag, made to run MxSoul here.
package net.minecraft.world.item;

public interface TooltipFlag {}
