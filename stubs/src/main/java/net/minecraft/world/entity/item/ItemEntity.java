// Stand-in for Minecraft's ItemEntity, made to run MxSoul here.
package net.minecraft.world.entity.item;

import mxhost.Host;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay = 10;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    /** Counts the pickup delay down, then players close by pick it up. */
    public void tick() {
        if (pickupDelay > 0) {
            pickupDelay--;
            return;
        }
        for (ServerPlayer p : ((ServerLevel) level).players()) {
            // Reach is the player box grown by one on every axis; Minecraft grows it by only 0.5
            // vertically.
            if (isRemoved() || p.isSpectator() || p.isDeadOrDying() || !p.getBoundingBox().inflate(1).contains(position())) continue;
            if (!Host.loader().pickup(p, this) || isRemoved()) continue;
            p.getInventory().add(item);
            if (item.isEmpty()) discard();
        }
    }

    @Override public String toString() { return "item " + item; }
}
