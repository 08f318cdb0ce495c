// Stand-in for Forge's DeferredRegister, made to run MxSoul here.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final List<Consumer<Registry<T>>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    /**
     * Entries added after the event are never registered here, whereas Forge's DeferredRegister
     * throws for them.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(Identifier.fromNamespaceAndPath(modid, name));
        entries.add(registry -> obj.value = Registry.register(registry, obj.id, sup.get()));
        return obj;
    }

    @SuppressWarnings("unchecked")
    public void register(BusGroup group) {
        RegisterEvent.getBus(group).addListener(event -> {
            if (event.getRegistryKey().equals(key))
                entries.forEach(e -> e.accept((Registry<T>) BuiltInRegistries.REGISTRY.getValue(key.identifier())));
        });
    }
}
