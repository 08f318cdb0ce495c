/*
 * Statue block with a FILLED state flag, placed and removed by the static helpers and used with a
 * soul item in hand. On the server, a soul click passes the held stack, hand, level and position
 * to the team service's revive, which carries out the revival. The block itself keeps no other
 * state.
 */
package de.elneren.mxsoul.content;

import de.elneren.mxsoul.compat.McBlock;
import de.elneren.mxsoul.game.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** Wiederbelebungsstatue am Team-Home: Rechtsklick mit einer Seele belebt deren Besitzer wieder. */
public class ReviveStatueBlock extends McBlock {

    public static final BooleanProperty FILLED = BooleanProperty.create("filled");

    public ReviveStatueBlock(Properties props) {
        super(props, ReviveStatueBlock::new);
        registerDefaultState(stateDefinition.any().setValue(FILLED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FILLED);
    }

    /** Stellt die Statue auf. */
    public static void place(ServerLevel level, BlockPos pos, BlockState state) {
        level.setBlockAndUpdate(pos, state);
    }

    /** Entfernt die Statue, aber nur, wenn dort wirklich eine steht. */
    public static void remove(ServerLevel level, BlockPos pos) {
        // The type check stops a call at a position where the statue has already been replaced
        // from removing whatever block now stands there.
        if (level.getBlockState(pos).getBlock() instanceof ReviveStatueBlock) level.removeBlock(pos, false);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Any other item is handed on to the empty-hand handling.
        if (!SoulItem.isSoul(stack)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        Game game = Game.get();
        // When Game.get() yields null, on the client, or outside a server level, the click counts
        // as handled but does nothing.
        if (game == null || !(player instanceof ServerPlayer sp) || !(level instanceof ServerLevel sl)) {
            return InteractionResult.SUCCESS;
        }
        // The click counts as handled whatever revive does.
        game.teams().revive(sp, stack, hand, sl, pos);
        return InteractionResult.SUCCESS;
    }
}
