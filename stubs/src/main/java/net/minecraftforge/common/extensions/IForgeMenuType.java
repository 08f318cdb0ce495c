// Stand-in for Forge's IForgeMenuType, made to run MxSoul here.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<T>((id, inv) -> factory.create(id, inv, null)) {
            @Override
            public T hostCreate(int id, Inventory inv, FriendlyByteBuf data) { return factory.create(id, inv, data); }
        };
    }
}
