// Stand-in for Minecraft's MapColor, made to run MxSoul here.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor STONE = new MapColor();

    private MapColor() {}
}
