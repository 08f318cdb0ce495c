// Stand-in for Minecraft's InteractionHand, made to run MxSoul here.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
