/*
 * Implements the platform Registrar on Forge. Registration is grouped into one DeferredRegister
 * per target registry, created the first time that registry is used, and each entry's factory runs
 * only when Forge fires registration. The remaining methods build menu types, block entity types
 * and creative tabs with Forge-specific constructors. register(BusGroup) has to come after every
 * register call, because it attaches only the registers that exist at that moment.
 */
package de.elneren.mxsoul.forge;

import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.platform.Registrar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;

// Forge Registrar: one DeferredRegister per registry, all added to the mod bus by register(BusGroup).
// Entries are created lazily through the returned suppliers.
final class ForgeRegistrar implements Registrar {
    /**
     * The map is keyed by registry key, so repeated calls for the same registry share one
     * DeferredRegister. Insertion order decides the order in which the registers are attached to
     * the bus.
     */
    private final Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <R, T extends R> Supplier<T> register(Registry<R> registry, String name, Function<Identifier, T> factory) {
        // The raw cast is needed because the map cannot express that each value's type matches its
        // key's registry.
        DeferredRegister<R> register = (DeferredRegister<R>) registers.computeIfAbsent(registry.key(),
                key -> DeferredRegister.create((ResourceKey) key, "mxsoul"));
        // The factory receives the full identifier, matching the entry's registered name; for
        // example, name "x" gives mxsoul:x.
        Identifier id = Identifier.fromNamespaceAndPath("mxsoul", name);
        return register.register(name, () -> factory.apply(id));
    }

    @Override
    public MenuType<GraveMenu> graveMenuType() {
        // On the client, the menu is rebuilt from the container id, the inventory and an OpenData
        // value decoded from the opening packet's buffer.
        return IForgeMenuType.create((id, inventory, buf) -> GraveMenu.fromNetwork(id, inventory,
                GraveMenu.OpenData.CODEC.decode(buf)));
    }

    @Override
    public <T extends BlockEntity> BlockEntityType<T> blockEntityType(BiFunction<BlockPos, BlockState, T> factory, Block block) {
        // The resulting type accepts exactly the one given block.
        return new BlockEntityType<>(factory::apply, Set.of(block));
    }

    @Override
    public CreativeModeTab creativeTab(Component title, Supplier<ItemStack> icon, Supplier<List<ItemStack>> items) {
        // The items supplier is read each time the tab's contents are built, not once at creation.
        return CreativeModeTab.builder()
                .title(title)
                .icon(icon)
                .displayItems((parameters, output) -> items.get().forEach(output::accept))
                .build();
    }

    void register(BusGroup modBusGroup) {
        registers.values().forEach(register -> register.register(modBusGroup));
    }
}
