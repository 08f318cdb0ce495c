// Stand-in for Minecraft's BlockBehaviour, made to run MxSoul here.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    /**
     * The properties are dropped here, while Minecraft's BlockBehaviour reads hardness, sound and
     * the rest from them.
     */
    protected BlockBehaviour(Properties properties) {}

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Only what MxSoul sets; the host's plain world uses none of it. */
    public static class Properties {
        public static Properties of() { return new Properties(); }

        /**
         * Each setter ignores its argument in this stub, while Minecraft's Properties keep them
         * for the block.
         */
        public Properties setId(ResourceKey<Block> id) { return this; }

        public Properties mapColor(MapColor color) { return this; }

        public Properties sound(SoundType sound) { return this; }

        public Properties strength(float destroyTime, float explosionResistance) { return this; }

        public Properties noLootTable() { return this; }

        public Properties noOcclusion() { return this; }

        public Properties pushReaction(PushReaction reaction) { return this; }

        public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }
    }
}
