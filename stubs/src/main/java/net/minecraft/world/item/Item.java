// Stand-in for Minecraft's Item, made to run MxSoul here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public boolean canFitInsideContainerItems() { return true; }

    /**
     * Always false here; Minecraft shows the glint on enchanted stacks or when the glint override
     * is set.
     */
    public boolean isFoil(ItemStack stack) { return false; }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {}

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public interface TooltipContext {}

    public static class Properties {
        private int maxStackSize = 64;

        public Properties setId(ResourceKey<Item> id) { return this; }

        public Properties stacksTo(int max) {
            maxStackSize = max;
            return this;
        }

        /**
         * Ignored here; Minecraft makes the item survive fire and lava.
         */
        public Properties fireResistant() { return this; }
    }
}
