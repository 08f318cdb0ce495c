/*
 * Implements the platform registration hooks for NeoForge. The generic register call lazily
 * creates a DeferredRegister per registry key under the "mxsoul" namespace and queues the entry on
 * it, while the menu, block entity and creative tab methods build their objects directly. The map
 * fills while the core registers content, so register(IEventBus) must run after MxSoul.init, as
 * the entry point does; a register created after that call is never attached.
 */
package de.elneren.mxsoul.neoforge;

import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.platform.Registrar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * NeoForge {@link Registrar} — backed by one {@code DeferredRegister} per registry, all of
 * which are attached to the mod bus by {@link #register(IEventBus)}.
 */
final class NeoForgeRegistrar implements Registrar {

    /**
     * Insertion order means registers are attached to the bus in the order their registries were
     * first used.
     */
    private final Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <R, T extends R> Supplier<T> register(
            Registry<R> registry, String name, Function<Identifier, T> factory) {
        // The unchecked cast holds because each register is created from, and stored under, the
        // same registry key, so its element type matches R.
        DeferredRegister<R> register = (DeferredRegister<R>) registers.computeIfAbsent(
                registry.key(), key -> DeferredRegister.create(key, "mxsoul"));
        // The returned holder resolves only once NeoForge fills the registry, so callers must not
        // read it during init.
        return register.register(name, factory);
    }

    @Override
    public MenuType<GraveMenu> graveMenuType() {
        // Runs when a client opens the menu, decoding the OpenData written by the server into the
        // extra buffer.
        return IMenuTypeExtension.create((containerId, inventory, buf) ->
                GraveMenu.fromNetwork(containerId, inventory,
                        GraveMenu.OpenData.CODEC.decode(buf)));
    }

    @Override
    public <T extends BlockEntity> BlockEntityType<T> blockEntityType(
            BiFunction<BlockPos, BlockState, T> factory, Block block) {
        // The method reference adapts the BiFunction to the constructor's factory interface; the
        // given block is the only one this type accepts.
        return new BlockEntityType<>(factory::apply, block);
    }

    @Override
    public CreativeModeTab creativeTab(Component title, Supplier<ItemStack> icon,
                                       Supplier<List<ItemStack>> items) {
        // The items supplier is queried whenever the tab contents are built, not once at
        // registration.
        return CreativeModeTab.builder()
                .title(title)
                .icon(icon)
                .displayItems((parameters, output) -> items.get().forEach(output::accept))
                .build();
    }

    void register(IEventBus modEventBus) {
        registers.values().forEach(register -> register.register(modEventBus));
    }
}
