// Stand-in for Minecraft's ChestBlock (a single chest, no neighbours), made to run MxSoul here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ChestBlock extends BaseEntityBlock {
    public ChestBlock(Properties properties) { super(properties); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    /** A right-click opens the chest's 27 slots. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Opens with no blocked-lid check, stats or double-chest joining, unlike Minecraft's
        // ChestBlock.
        if (player instanceof ServerPlayer sp && level.getBlockEntity(pos) instanceof ChestBlockEntity chest) sp.openMenu(chest);
        return InteractionResult.SUCCESS;
    }
}
