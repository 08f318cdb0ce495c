// Stand-in for Minecraft's InventoryMenu, made to run MxSoul here: hotbar and main slots, then armour and offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        addStandardInventorySlots(inventory, 8, 84);
        for (int i = 36; i <= 40; i++) addSlot(new Slot(inventory, i, i == 40 ? 77 : 8, i == 40 ? 62 : 62 - (i - 36) * 18));
    }

    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override public boolean stillValid(Player player) { return true; }
}
