// Stand-in for Minecraft's ValueInput, made to run MxSoul here (JSON backed).
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    <T> Optional<T> read(String key, Codec<T> codec);

    String getStringOr(String key, String defaultValue);

    /** Reads from the given JSON object; a value its codec cannot read counts as missing. */
    static ValueInput hostJson(JsonObject json) {
        return new ValueInput() {
            @Override public <T> Optional<T> read(String key, Codec<T> codec) {
                try {
                    return json.has(key) ? Optional.ofNullable(codec.hostDecode(json.get(key))) : Optional.empty();
                } catch (RuntimeException e) {
                    return Optional.empty();
                }
            }

            @Override public String getStringOr(String key, String defaultValue) {
                return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : defaultValue;
            }
        };
    }
}
