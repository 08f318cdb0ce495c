// Stand-in for Minecraft's LevelResource, made to run MxSoul here.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
}
