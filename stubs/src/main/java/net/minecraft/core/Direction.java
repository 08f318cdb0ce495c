// Stand-in for Minecraft's Direction, made to run MxSoul here.
package net.minecraft.core;

public enum Direction {
    /**
     * Only UP exists here. Minecraft's Direction has six values.
     */
    UP
}
