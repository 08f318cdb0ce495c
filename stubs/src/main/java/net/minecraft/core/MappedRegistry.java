// Stand-in for Minecraft's MappedRegistry, made to run MxSoul here.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    /** defaultId: what getValue answers for unknown ids (null: none). */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public T getValue(Identifier id) {
        T v = id == null ? null : byId.get(id);
        // Falling back to defaultId mirrors Minecraft's defaulted registries; its plain
        // MappedRegistry has no default.
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }

    @Override public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(id == null ? null : byId.get(id)); }

    @Override public Identifier getKey(T value) { return byValue.get(value); }

    @Override public Set<Identifier> keySet() { return Collections.unmodifiableSet(byId.keySet()); }

    @Override public Stream<T> stream() { return byId.values().stream(); }

    @Override public void hostRegister(Identifier id, T value) {
        // Re-registering an id replaces the old value here, where Minecraft's registry rejects
        // duplicate ids.
        T old = byId.put(id, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, id);
    }

    @Override public String toString() { return "Registry[" + key.identifier() + "]"; }
}
