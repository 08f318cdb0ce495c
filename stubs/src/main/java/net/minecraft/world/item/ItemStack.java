// Stand-in for Minecraft's ItemStack, made to run MxSoul here.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** {"id", "count", "components": {id: value}}; only components with a codec are kept. */
    public static final Codec<ItemStack> CODEC = Codec.hostOf(ItemStack::encode, j -> decode(j.getAsJsonObject()));
    private final Item item;
    private int count;
    /**
     * Starts empty here; in Minecraft a stack also reports its item's default components, so has
     * and get see them.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void grow(int n) { count += n; }

    public void shrink(int n) { count -= n; }

    /**
     * The item's default is used here; Minecraft reads the stack's max-stack-size component, which
     * can differ per stack.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public boolean isStackable() { return getMaxStackSize() > 1; }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.components.putAll(components);
        return c;
    }

    public ItemStack split(int n) {
        int k = Math.min(n, getCount());
        ItemStack part = copy();
        part.count = k;
        shrink(k);
        return part;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    public Component getHoverName() {
        // CUSTOM_NAME is not consulted here; Minecraft shows a custom name ahead of ITEM_NAME.
        Component name = get(DataComponents.ITEM_NAME);
        return name != null ? name : Component.translatable(getItem().getDescriptionId());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    @Override public String toString() { return getCount() + " " + getItem(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static JsonObject encode(ItemStack s) {
        JsonObject o = new JsonObject(), comps = new JsonObject();
        o.addProperty("id", s.getItem().toString());
        o.addProperty("count", s.getCount());
        s.components.forEach((type, value) -> {
            Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            Codec codec = type.codec();
            if (id != null && codec != null) comps.add(id.toString(), codec.hostEncode(value));
        });
        if (!comps.isEmpty()) o.add("components", comps);
        return o;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ItemStack decode(JsonObject o) {
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(o.get("id").getAsString())),
                o.has("count") ? o.get("count").getAsInt() : 1);
        if (s.isEmpty()) return EMPTY;
        if (o.has("components")) o.getAsJsonObject("components").entrySet().forEach(e -> {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(e.getKey()));
            if (type != null && type.codec() != null) s.components.put(type, type.codec().hostDecode(e.getValue()));
        });
        return s;
    }
}
