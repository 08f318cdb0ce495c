// Stand-in for Forge's RegistryObject, made to run MxSoul here.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public final class RegistryObject<T> implements Supplier<T> {
    final Identifier id;
    T value;

    RegistryObject(Identifier id) { this.id = id; }

    @Override
    public T get() {
        // Forge throws NullPointerException here, not IllegalStateException.
        if (value == null) throw new IllegalStateException("Registry Object not present: " + id);
        return value;
    }
}
