// Stand-in for Minecraft's TriState, made to run MxSoul here.
package net.minecraft.util;

public enum TriState {
    FALSE, DEFAULT
}
