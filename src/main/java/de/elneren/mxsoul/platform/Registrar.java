/*
 * Declares the loader-specific operations the mod core uses to add content to game registries. A
 * generic register call builds each object from its identifier through a factory and returns a
 * supplier for it. Further methods build the grave menu type, block entity types and creative
 * tabs, and the implementing loader supplies how each is constructed.
 */
package de.elneren.mxsoul.platform;

import de.elneren.mxsoul.content.GraveMenu;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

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

/** Loader-spezifische Registrierung von Spielobjekten. */
public interface Registrar {

    <R, T extends R> Supplier<T> register(Registry<R> registry, String name,
                                          Function<Identifier, T> factory);

    MenuType<GraveMenu> graveMenuType();

    <T extends BlockEntity> BlockEntityType<T> blockEntityType(
            BiFunction<BlockPos, BlockState, T> factory, Block block);

    /**
     * The icon and entries are passed as suppliers, so their stacks are built only when get is
     * called on them.
     */
    CreativeModeTab creativeTab(Component title,
                                Supplier<ItemStack> icon,
                                Supplier<List<ItemStack>> entries);
}
