// Stand-in for Minecraft's AbstractContainerMenu, made to run MxSoul here.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** The 27 main slots (9..35) at x, y, the hotbar (0..8) at y + 58. */
    protected void addStandardInventorySlots(Container inventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, 9 + row * 9 + col, x + col * 18, y + row * 18));
        }
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, x + col * 18, y + 58));
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    /**
     * Does nothing here; Minecraft sends changed slots and the carried stack to the client.
     */
    public void broadcastChanges() {}

    public void sendAllDataToRemote() {}

    public boolean clickMenuButton(Player player, int id) { return false; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Closing puts the carried stack back into the player's inventory. */
    public void removed(Player player) {
        // Nothing is dropped here; Minecraft drops whatever does not fit back into the inventory.
        if (!carried.isEmpty()) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }

    /** Merges into stacks of the same item first, then fills empty slots; true when anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.getItem();
                if (pass == 0 && stack.isStackable() && !there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there)) {
                    int take = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                    if (take > 0) {
                        there.grow(take);
                        stack.shrink(take);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(stack.getMaxStackSize()));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
