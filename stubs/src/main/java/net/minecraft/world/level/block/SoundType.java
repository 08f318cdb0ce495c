// Stand-in for Minecraft's SoundType, made to run MxSoul here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType();

    private SoundType() {}
}
