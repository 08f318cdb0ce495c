// Stand-in for Minecraft's ChestBlockEntity (27 slots, a menu provider), made to run MxSoul here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ChestBlockEntity extends BlockEntity implements Container, MenuProvider {
    private static final BlockEntityType<ChestBlockEntity> TYPE = new BlockEntityType<>(ChestBlockEntity::new);
    private final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override public int getContainerSize() { return 27; }

    @Override public ItemStack getItem(int slot) { return items.getItem(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); }

    /**
     * A custom name is never shown here, unlike Minecraft's chest.
     */
    @Override public Component getDisplayName() { return Component.translatable("container.chest"); }

    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return ChestMenu.threeRows(id, inventory, this); }

    /**
     * Only the items are saved here, while Minecraft's chest also saves a custom name and loot
     * table.
     */
    @Override protected void saveAdditional(ValueOutput out) { ContainerHelper.saveAllItems(out, items.getItems()); }

    @Override protected void loadAdditional(ValueInput in) { ContainerHelper.loadAllItems(in, items.getItems()); }
}
