/*
 * Implements Registrar on Fabric. Registry entries go straight into the given vanilla registry
 * under the "mxsoul" namespace. The grave menu type, block entity type and creative tab are built
 * with Fabric builders and returned without being registered here.
 */
package de.elneren.mxsoul.fabric;

import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.platform.Registrar;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Fabric-{@link Registrar}: registriert in den vanilla Registries / legt Tab, Menu- und BlockEntity-Typen an. */
final class FabricRegistrar implements Registrar {

    @Override
    @SuppressWarnings("unchecked")
    public <R, T extends R> Supplier<T> register(Registry<R> registry, String name, Function<Identifier, T> factory) {
        // For example, name "grave" becomes mxsoul:grave, and the factory receives this same id.
        Identifier id = Identifier.fromNamespaceAndPath("mxsoul", name);
        // Registration happens immediately. The cast lets a T be stored in a Registry of its
        // supertype R.
        T value = Registry.register((Registry<T>) registry, id, factory.apply(id));
        // The supplier only hands back the value that was already registered.
        return () -> value;
    }

    @Override
    public MenuType<GraveMenu> graveMenuType() {
        // ExtendedMenuType decodes OpenData with the codec on the client and passes it to
        // fromNetwork.
        return new ExtendedMenuType<>(
                (syncId, playerInventory, data) -> GraveMenu.fromNetwork(syncId, playerInventory, data),
                GraveMenu.OpenData.CODEC);
    }

    @Override
    public <T extends BlockEntity> BlockEntityType<T> blockEntityType(
            BiFunction<BlockPos, BlockState, T> factory, Block block) {
        // factory::apply adapts the BiFunction to Fabric's factory type, and the built type
        // accepts only the given block.
        return FabricBlockEntityTypeBuilder.create(factory::apply, block).build();
    }

    @Override
    public CreativeModeTab creativeTab(Component title, Supplier<ItemStack> icon, Supplier<List<ItemStack>> items) {
        // items.get() runs each time the tab's contents are built, so the shown items follow the
        // supplier's current list.
        return FabricCreativeModeTab.builder()
                .title(title)
                .icon(icon)
                .displayItems((parameters, output) -> items.get().forEach(output::accept))
                .build();
    }
}
