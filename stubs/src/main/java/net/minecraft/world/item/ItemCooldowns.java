// Stand-in for Minecraft's ItemCooldowns, made to run MxSoul here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new LinkedHashMap<>();
    private int tickCount;

    public boolean isOnCooldown(ItemStack stack) { return ends.getOrDefault(stack.getItem(), 0) > tickCount; }

    /**
     * Keyed by item here, unlike Minecraft, which keys by cooldown group.
     */
    public void addCooldown(ItemStack stack, int ticks) { ends.put(stack.getItem(), tickCount + ticks); }

    public void tick() {
        tickCount++;
        ends.values().removeIf(end -> end <= tickCount);
    }

    /** Items on cooldown with the ticks left. */
    public Map<Item, Integer> hostRemaining() {
        Map<Item, Integer> left = new HashMap<>();
        ends.forEach((item, end) -> left.put(item, end - tickCount));
        return left;
    }
}
