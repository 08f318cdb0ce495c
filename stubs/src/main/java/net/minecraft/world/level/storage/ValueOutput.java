// Stand-in for Minecraft's ValueOutput, made to run MxSoul here (JSON backed).
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    void putString(String key, String value);

    /** Writes into the given JSON object. */
    static ValueOutput hostJson(JsonObject json) {
        return new ValueOutput() {
            @Override public <T> void store(String key, Codec<T> codec, T value) { json.add(key, codec.hostEncode(value)); }

            @Override public void putString(String key, String value) { json.addProperty(key, value); }
        };
    }
}
