// Stand-in for Minecraft's SimpleContainer, made to run MxSoul here.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }

    public NonNullList<ItemStack> getItems() { return items; }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }

    @Override public void setItem(int slot, ItemStack stack) {
        // Keeps the count as given, with no stack-size cap as in Minecraft.
        items.set(slot, stack);
        setChanged();
    }
}
