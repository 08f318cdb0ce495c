// Stand-in for Minecraft's ChestMenu (three rows), made to run MxSoul here.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    public static final MenuType<ChestMenu> GENERIC_9x3 = Registry.register(BuiltInRegistries.MENU,
        Identifier.withDefaultNamespace("generic_9x3"), new MenuType<>((id, inv) -> threeRows(id, inv, new SimpleContainer(27))));

    private ChestMenu(int id, Inventory inventory, Container chest) {
        super(GENERIC_9x3, id);
        for (int i = 0; i < 27; i++) addSlot(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addStandardInventorySlots(inventory, 8, 85);
    }

    public static ChestMenu threeRows(int id, Inventory inventory, Container chest) { return new ChestMenu(id, inventory, chest); }

    /** Shift-click: chest slots to the inventory (from the end), inventory slots into the chest. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), returned = stack.copy();
        if (!(index < 27 ? moveItemStackTo(stack, 27, slots.size(), true) : moveItemStackTo(stack, 0, 27, false))) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return returned;
    }

    /**
     * Always true here; Minecraft asks the container's own stillValid.
     */
    @Override public boolean stillValid(Player player) { return true; }
}
