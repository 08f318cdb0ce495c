// Stand-in for NeoForge's IMenuTypeExtension, made to run MxSoul here.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        // The plain path hands the factory null data; only hostCreate passes a buffer.
        return new MenuType<>((id, inventory) -> factory.create(id, inventory, null)) {
            @Override
            public T hostCreate(int id, Inventory inventory, FriendlyByteBuf data) {
                return factory.create(id, inventory, (RegistryFriendlyByteBuf) data);
            }
        };
    }
}
