// Stand-in for Forge's Dist, made to run MxSoul here.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT }
