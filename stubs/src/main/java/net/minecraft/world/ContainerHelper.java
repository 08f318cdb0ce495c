// Stand-in for Minecraft's ContainerHelper, made to run MxSoul here.
package net.minecraft.world;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Saves items as a JSON array of encoded stacks with an integer Slot, where Minecraft writes a
 * list with a byte Slot.
 */
public final class ContainerHelper {
    private static final Codec<JsonElement> JSON = Codec.hostOf(j -> j, j -> j);

    private ContainerHelper() {}

    public static void saveAllItems(ValueOutput out, NonNullList<ItemStack> items) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) continue;
            JsonObject o = ItemStack.CODEC.hostEncode(items.get(i)).getAsJsonObject();
            o.addProperty("Slot", i);
            list.add(o);
        }
        out.store("Items", JSON, list);
    }

    public static void loadAllItems(ValueInput in, NonNullList<ItemStack> items) {
        in.read("Items", JSON).ifPresent(list -> list.getAsJsonArray().forEach(e -> {
            int slot = e.getAsJsonObject().get("Slot").getAsInt();
            if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.CODEC.hostDecode(e));
        }));
    }
}
