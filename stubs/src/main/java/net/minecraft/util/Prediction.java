// Stand-in for Minecraft's Prediction, made to run MxSoul here.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
