// Stand-in for Minecraft's Inventory, made to run MxSoul here: 36 main slots (0..8 hotbar), 36..39 armour
// (feet..head), 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.stream.IntStream;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    private final Player player;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }

    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY; }

    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public int getSelectedSlot() { return selected; }

    public void setSelectedSlot(int slot) { selected = slot; }

    public ItemStack getSelectedItem() { return items[selected]; }

    /** Fills stacks of the same item (held, offhand, main), then the first free main slot; the stack keeps the rest. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        for (int i : IntStream.concat(IntStream.of(selected, SLOT_OFFHAND), IntStream.range(0, 36)).toArray()) {
            ItemStack there = items[i];
            if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                int n = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                if (n > 0) {
                    there.grow(n);
                    stack.shrink(n);
                }
                if (stack.isEmpty()) return true;
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) if (items[i].isEmpty()) items[i] = stack.split(stack.getMaxStackSize());
        return stack.getCount() < before;
    }

    /** What does not fit drops at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        add(stack);
        // The rest spawns at the feet, unlike Minecraft, where the player drops it.
        Containers.dropItemStack(player.level(), player.getX(), player.getY(), player.getZ(), stack);
    }
}
