// Stand-in for Minecraft's ComponentSerialization, made to run MxSoul here.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.ChatFormatting;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.hostOf(ComponentSerialization::encode, ComponentSerialization::decode);

    private ComponentSerialization() {}

    private static JsonElement encode(Component component) {
        MutableComponent c = (MutableComponent) component;
        JsonObject o = new JsonObject();
        if (c.key == null) o.addProperty("text", c.text);
        else {
            o.addProperty("translate", c.key);
            JsonArray with = new JsonArray();
            for (Object a : c.args) with.add(a instanceof Component ac ? encode(ac) : new JsonPrimitive(String.valueOf(a)));
            o.add("with", with);
        }
        JsonArray style = new JsonArray();
        // Formats go in a style array of names, where Minecraft writes them as fields such as
        // color.
        c.style.forEach(f -> style.add(f.name().toLowerCase(Locale.ROOT)));
        if (!style.isEmpty()) o.add("style", style);
        return o;
    }

    private static Component decode(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        MutableComponent c;
        if (o.has("translate")) {
            JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) args[i] = with.get(i).isJsonObject() ? decode(with.get(i)) : with.get(i).getAsString();
            c = Component.translatable(o.get("translate").getAsString(), args);
        } else c = Component.literal(o.get("text").getAsString());
        if (o.has("style")) o.getAsJsonArray("style").forEach(f -> c.withStyle(ChatFormatting.valueOf(f.getAsString().toUpperCase(Locale.ROOT))));
        return c;
    }
}
