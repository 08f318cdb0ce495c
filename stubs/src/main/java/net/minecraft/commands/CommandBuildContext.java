// Stand-in for Minecraft's CommandBuildContext, made to run MxSoul here.
package net.minecraft.commands;

public interface CommandBuildContext {}
