// Stand-in for Forge's DeferredRegister, made to run MxSoul here.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(Identifier.fromNamespaceAndPath(modid, name));
        entries.put(obj, sup);
        return obj;
    }

    public void register(BusGroup group) {
        RegisterEvent.getBus(group).addListener(event -> {
            if (event.getRegistryKey().equals(key)) entries.forEach(this::add);
        });
    }

    @SuppressWarnings("unchecked")
    private void add(RegistryObject<? extends T> obj, Supplier<? extends T> sup) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(key.identifier());
        ((RegistryObject<T>) obj).value = Registry.register(registry, obj.id, sup.get());
    }
}
