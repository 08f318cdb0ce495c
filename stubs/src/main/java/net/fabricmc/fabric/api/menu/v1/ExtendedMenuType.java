// Stand-in for Fabric API's ExtendedMenuType, made to run MxSoul here.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
        super((id, inventory) -> {
            throw new UnsupportedOperationException("extended menu needs its opening data");
        });
        this.factory = factory;
        this.codec = codec;
    }

    /**
     * hostCreate and hostWrite are not part of Fabric API; both cast the buffer to
     * RegistryFriendlyByteBuf, so any other buffer throws ClassCastException.
     */
    @Override
    public T hostCreate(int id, Inventory inventory, FriendlyByteBuf data) {
        return factory.create(id, inventory, codec.decode((RegistryFriendlyByteBuf) data));
    }

    @SuppressWarnings("unchecked")
    public void hostWrite(FriendlyByteBuf buf, Object data) {
        codec.encode((RegistryFriendlyByteBuf) buf, (D) data);
    }

    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int syncId, Inventory inventory, D data);
    }
}
