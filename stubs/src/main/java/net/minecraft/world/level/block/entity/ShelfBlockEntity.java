// Stand-in for Minecraft's ShelfBlockEntity (only tested with instanceof), made to run MxSoul here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ShelfBlockEntity extends BlockEntity {
    public ShelfBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
