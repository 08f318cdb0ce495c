// Stand-in for Minecraft's ItemFrame, made to run MxSoul here.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemFrame(Level level, BlockPos pos) {
        super(level);
        setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    public ItemStack getItem() { return item; }

    public void setItem(ItemStack item) { this.item = item; }

    /** An empty frame takes one of the held items. */
    @Override public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // A filled frame just passes here; Minecraft rotates its item instead.
        if (!item.isEmpty() || held.isEmpty()) return InteractionResult.PASS;
        item = player.isCreative() ? held.copy().split(1) : held.split(1);
        return InteractionResult.SUCCESS;
    }

    @Override public String toString() { return "item frame " + (item.isEmpty() ? "(empty)" : item); }
}
