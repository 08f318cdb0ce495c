// Stand-in for Minecraft's ClientInformation, made to run MxSoul here.
package net.minecraft.server.level;

public record ClientInformation(String language) {}
