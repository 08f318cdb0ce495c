// Stand-in for NeoForge's DeferredRegister, made to run MxSoul here.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<?> key;
    private final String modid;
    private final List<Consumer<Registry<T>>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<?> key, String modid) {
        this.key = key;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<?> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    /**
     * Unlike NeoForge, which throws on a duplicate name or on registering after its RegisterEvent
     * has fired, this stub queues every entry without checking.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Function<Identifier, ? extends I> factory) {
        Identifier id = Identifier.fromNamespaceAndPath(modid, name);
        DeferredHolder<T, I> holder = new DeferredHolder<>(id);
        entries.add(registry -> holder.value = Registry.register(registry, id, factory.apply(id)));
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistryKey().equals(key))
                entries.forEach(e -> e.accept((Registry<T>) BuiltInRegistries.REGISTRY.getValue(key.identifier())));
        });
    }
}
