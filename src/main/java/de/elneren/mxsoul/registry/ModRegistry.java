/*
 * Registers the mod's UUID data component, two items, two blocks, a block entity type, a menu type
 * and a creative tab through a given Registrar. Each returned supplier is kept in a public static
 * field for the rest of the mod. register must run before any field is read, since every field
 * stays null until then. Entries that use others are registered after them, and their lambdas read
 * the earlier fields only when invoked.
 */
package de.elneren.mxsoul.registry;

import de.elneren.mxsoul.compat.Mc;
import de.elneren.mxsoul.content.DefibrillatorItem;
import de.elneren.mxsoul.content.GraveBlock;
import de.elneren.mxsoul.content.GraveBlockEntity;
import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.content.ReviveStatueBlock;
import de.elneren.mxsoul.content.SoulItem;
import de.elneren.mxsoul.platform.Registrar;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** Registriert alle Spielobjekte des Mods ueber den Loader-Registrar. */
public final class ModRegistry {

    /**
     * Component type that attaches a UUID to item stacks.
     */
    public static Supplier<DataComponentType<UUID>> SOUL_OWNER;
    public static Supplier<SoulItem> SOUL;
    public static Supplier<DefibrillatorItem> DEFIBRILLATOR;
    public static Supplier<GraveBlock> GRAVE;
    public static Supplier<ReviveStatueBlock> REVIVE_STATUE;
    public static Supplier<BlockEntityType<GraveBlockEntity>> GRAVE_ENTITY;
    public static Supplier<MenuType<GraveMenu>> GRAVE_MENU;
    public static Supplier<CreativeModeTab> TAB;

    private ModRegistry() {}

    public static void register(Registrar registrar) {
        // The codec makes the value persistent, so it is saved with the stack, and the stream
        // codec synchronizes it over the network. This factory ignores the identifier it receives.
        SOUL_OWNER = registrar.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
                "soul_owner",
                id -> DataComponentType.<UUID>builder()
                        .persistent(UUIDUtil.CODEC)
                        .networkSynchronized(UUIDUtil.STREAM_CODEC)
                        .build());

        // Each item and block factory turns the given identifier into a registry ResourceKey
        // through setId. A soul stacks to one, and fireResistant keeps its item entity from being
        // destroyed by fire or lava.
        SOUL = registrar.register(BuiltInRegistries.ITEM, "soul",
                id -> new SoulItem(new Item.Properties()
                        .setId(ResourceKey.create(Registries.ITEM, id))
                        .stacksTo(1)
                        .fireResistant()));

        // Defibrillators stack to 16 and are also fire resistant.
        DEFIBRILLATOR = registrar.register(BuiltInRegistries.ITEM, "defibrillator",
                id -> new DefibrillatorItem(new Item.Properties()
                        .setId(ResourceKey.create(Registries.ITEM, id))
                        .stacksTo(16)
                        .fireResistant()));

        // A destroy time of -1 makes the grave unbreakable by mining, and the huge explosion
        // resistance stops explosions removing it. noLootTable means it drops nothing from a loot
        // table, and noOcclusion keeps it from hiding neighbouring block faces.
        GRAVE = registrar.register(BuiltInRegistries.BLOCK, "grave",
                id -> new GraveBlock(BlockBehaviour.Properties.of()
                        .setId(ResourceKey.create(Registries.BLOCK, id))
                        .mapColor(MapColor.STONE)
                        .sound(SoundType.STONE)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()
                        .noOcclusion()
                        .pushReaction(Mc.PUSH_BLOCKED)));

        // Uses the same unbreakable stone settings as the grave. Its light level is chosen per
        // state: a state with FILLED true emits 10, any other state emits 0.
        REVIVE_STATUE = registrar.register(BuiltInRegistries.BLOCK, "revive_statue",
                id -> new ReviveStatueBlock(BlockBehaviour.Properties.of()
                        .setId(ResourceKey.create(Registries.BLOCK, id))
                        .mapColor(MapColor.STONE)
                        .sound(SoundType.STONE)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()
                        .noOcclusion()
                        .lightLevel(s -> s.getValue(ReviveStatueBlock.FILLED) ? 10 : 0)
                        .pushReaction(Mc.PUSH_BLOCKED)));

        // Must come after GRAVE, because the factory calls GRAVE.get() to tie
        // GraveBlockEntity::new to the grave block.
        GRAVE_ENTITY = registrar.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "grave",
                id -> registrar.blockEntityType(GraveBlockEntity::new, GRAVE.get()));

        // The registrar builds the menu type itself, and the identifier is unused.
        GRAVE_MENU = registrar.register(BuiltInRegistries.MENU, "grave",
                id -> registrar.graveMenuType());

        // The icon and entry suppliers call DEFIBRILLATOR.get() and SOUL.get() only when they are
        // invoked, not while the tab is built here.
        TAB = registrar.register(BuiltInRegistries.CREATIVE_MODE_TAB, "mxsoul",
                id -> registrar.creativeTab(
                        Component.translatable("itemGroup.mxsoul"),
                        () -> new ItemStack(DEFIBRILLATOR.get()),
                        () -> List.of(
                                new ItemStack(DEFIBRILLATOR.get()),
                                new ItemStack(SOUL.get()))));
    }
}
