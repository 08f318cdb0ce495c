// Stand-in for Minecraft's Registry, made to run MxSoul here.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    T getValue(Identifier id);

    Optional<T> getOptional(Identifier id);

    Identifier getKey(T value);

    Set<Identifier> keySet();

    Stream<T> stream();

    /** Adds or replaces the entry under id (a host that boots twice in one JVM re-registers). */
    void hostRegister(Identifier id, T value);

    static <T> T register(Registry<? super T> registry, Identifier id, T value) {
        registry.hostRegister(id, value);
        return value;
    }
}
