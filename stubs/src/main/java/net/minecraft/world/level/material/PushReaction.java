// Stand-in for Minecraft's PushReaction, made to run MxSoul here.
package net.minecraft.world.level.material;

public enum PushReaction {
    IMMOVEABLE
}
