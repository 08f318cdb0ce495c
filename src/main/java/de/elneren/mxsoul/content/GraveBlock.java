/*
 * Block for a dead player's grave; it carries the team colour as a block-state property and keeps
 * its contents in a GraveBlockEntity. A click with a defibrillator goes to
 * DefibrillatorItem.reviveFromGrave. Any other right-click falls through to useWithoutItem, which
 * opens a GraveMenu through the platform service together with OpenData for the client.
 */
package de.elneren.mxsoul.content;

import de.elneren.mxsoul.compat.McEntityBlock;
import de.elneren.mxsoul.platform.Services;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Grab eines gestorbenen Spielers in seiner Teamfarbe. Rechtsklick öffnet das Grab,
 * mit dem Defibrillator wird direkt aus dem Grab wiederbelebt.
 */
public class GraveBlock extends McEntityBlock {

    /**
     * Block-state property for the team colour; NONE is used in the default state.
     */
    public static final EnumProperty<TeamColor> COLOR = EnumProperty.create("color", TeamColor.class);

    public GraveBlock(Properties props) {
        super(props, GraveBlock::new);
        registerDefaultState(stateDefinition.any().setValue(COLOR, TeamColor.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(COLOR);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GraveBlockEntity(pos, state);
    }

    /** Defibrillator auf dem Grab: Wiederbelebung mit der Seele im Grab. */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // TRY_WITH_EMPTY_HAND makes the game retry the click as useWithoutItem, so holding any
        // other item still opens the grave.
        if (!(stack.getItem() instanceof DefibrillatorItem)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // On the client, or when the position holds no grave entity, the click is reported as
        // handled and does nothing.
        if (!(player instanceof ServerPlayer sp) || !(level.getBlockEntity(pos) instanceof GraveBlockEntity grave)) {
            return InteractionResult.SUCCESS;
        }
        return DefibrillatorItem.reviveFromGrave(sp, hand, grave);
    }

    /** Jeder andere Rechtsklick öffnet das Grab. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(player instanceof ServerPlayer sp) || !(level.getBlockEntity(pos) instanceof GraveBlockEntity grave)) {
            return InteractionResult.SUCCESS;
        }
        // The extra slots and colour are computed once and handed to both the server menu and
        // OpenData. This way the client builds a menu with the same layout as the server.
        int[] extras = GraveMenu.usedExtraSlots(grave);
        String color = state.getValue(COLOR).getSerializedName();
        Services.platform().openGraveMenu(sp, new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return grave.getTitle();
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
                return new GraveMenu(id, inventory, grave, extras, color);
            }
        }, new GraveMenu.OpenData(extras, color));
        return InteractionResult.CONSUME;
    }
}
