// Stand-in for Minecraft's Blocks, made to run MxSoul here: the blocks the mod names plus a few plain ones.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block SMOOTH_STONE = register("smooth_stone");
    public static final Block DIRT = register("dirt");
    public static final Block CHEST = Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace("chest"), new ChestBlock(BlockBehaviour.Properties.of()));
    /**
     * A plain block here, without the block entity or menu of Minecraft's ender chest.
     */
    public static final Block ENDER_CHEST = register("ender_chest");

    private Blocks() {}

    private static Block register(String name) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), new Block(BlockBehaviour.Properties.of()));
    }
}
