// Stand-in for NeoForge's Dist, made to run MxSoul here.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT }
