// Stand-in for Minecraft's TooltipDisplay, made to run MxSoul here.
package net.minecraft.world.item.component;

public final class TooltipDisplay {}
