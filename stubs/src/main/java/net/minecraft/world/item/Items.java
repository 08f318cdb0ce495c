// Stand-in for Minecraft's Items, made to run MxSoul here: the items the mod names plus a few plain ones.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    static {
        Objects.requireNonNull(DataComponents.ITEM_NAME); // vanilla data components come first
    }

    /**
     * AIR is a plain item here; Minecraft registers it from the air block.
     */
    public static final Item AIR = item("air", 64);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item SMOOTH_STONE = block(Blocks.SMOOTH_STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item ENDER_CHEST = block(Blocks.ENDER_CHEST);
    public static final Item DIAMOND = item("diamond", 64);
    public static final Item BREAD = item("bread", 64);
    public static final Item CLOCK = item("clock", 64);
    public static final Item NETHER_STAR = item("nether_star", 64);
    public static final Item OAK_SIGN = item("oak_sign", 16);
    public static final Item IRON_SWORD = item("iron_sword", 1);
    public static final Item DIAMOND_SWORD = item("diamond_sword", 1);
    /**
     * ANVIL and SKELETON_SKULL are plain items here, not block items as in Minecraft.
     */
    public static final Item ANVIL = item("anvil", 64);
    public static final Item SKELETON_SKULL = item("skeleton_skull", 64);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", 1);
    public static final Item ENDER_EYE = item("ender_eye", 64);
    public static final Item SPYGLASS = item("spyglass", 1);
    public static final Item GOAT_HORN = item("goat_horn", 1);
    public static final Item COMPASS = item("compass", 64);
    public static final Item RECOVERY_COMPASS = item("recovery_compass", 64);
    public static final Item SHIELD = item("shield", 1);
    /**
     * Minecraft has separate constants such as RED_BED and WHITE_BED instead.
     */
    public static final HostDyed BED = new HostDyed(item("red_bed", 1), item("white_bed", 1));
    public static final HostDyed BANNER = new HostDyed(item("red_banner", 16), item("white_banner", 16));

    private Items() {}

    private static Item item(String name, int maxStack) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name),
                new Item(new Item.Properties().stacksTo(maxStack)));
    }

    private static Item block(Block block) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block),
                new BlockItem(block, new Item.Properties()));
    }

    /** The colour variants of an item as the mod asks for them (Items.BED.red()). */
    public record HostDyed(Item red, Item white) {}
}
