// Stand-in for Mojang's DataFixerUpper Codec (JSON only), made to run MxSoul here.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.function.Function;

public interface Codec<T> {
    JsonElement hostEncode(T value);

    T hostDecode(JsonElement json);

    static <T> Codec<T> hostOf(Function<T, JsonElement> encoder, Function<JsonElement, T> decoder) {
        return new Codec<>() {
            @Override public JsonElement hostEncode(T value) { return encoder.apply(value); }

            @Override public T hostDecode(JsonElement json) { return decoder.apply(json); }
        };
    }
}
