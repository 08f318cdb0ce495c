// Stand-in for Minecraft's DataComponents, made to run MxSoul here.
package net.minecraft.core.component;

import com.google.gson.Gson;
import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomModelData;

/**
 * Registers only the custom_model_data and item_name components, unlike Minecraft's
 * DataComponents, which registers many more.
 */
public final class DataComponents {
    private static final Gson GSON = new Gson();
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = register("custom_model_data",
            Codec.hostOf(GSON::toJsonTree, j -> GSON.fromJson(j, CustomModelData.class)));
    public static final DataComponentType<Component> ITEM_NAME = register("item_name", ComponentSerialization.CODEC);

    private DataComponents() {}

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).build());
    }
}
