package de.elneren.mxsoul.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Spiel-weite Item-Bans: verbotene Items werden aus Inventar und vom Cursor der Spieler entfernt.
 * Persistiert in {@code GameData#bannedItems} als Registry-Ids; unbekannte Ids werden beim Laden
 * still übersprungen.
 */
public final class BanItemService {
    private final Game game;
    private final Set<Item> banned = new LinkedHashSet<>();

    BanItemService(Game game) {
        this.game = game;
        // Lade-Pfad: Ids vorhandener Items übernehmen, unbekannte stillschweigend verwerfen.
        for (String name : game.data().bannedItems) {
            Item item = parse(name);
            if (item != null) banned.add(item);
        }
    }

    /** Parst eine Registry-Id und liefert das Item (nie Luft), auch bei schiefer Groß/Kleinschreibung. */
    public static Item parse(String input) {
        Identifier id = Identifier.tryParse(input.toLowerCase(Locale.ROOT));
        if (id == null) return null;
        return BuiltInRegistries.ITEM.getOptional(id).filter(item -> item != Items.AIR).orElse(null);
    }

    public static String key(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    private void save() {
        game.data().bannedItems = new ArrayList<>(banned.stream().map(BanItemService::key).toList());
        game.markDirty();
    }

    /** Liegt dieses Item auf der Ban-Liste? */
    public boolean isBanned(ItemStack stack) {
        return !stack.isEmpty() && banned.contains(stack.getItem());
    }

    public List<Item> list() {
        return new ArrayList<>(banned);
    }

    /** @return {@code false}, falls das Item bereits gebannt war. */
    public boolean ban(Item item) {
        boolean added = banned.add(item);
        if (added) save();
        return added;
    }

    /** @return {@code false}, falls das Item gar nicht gebannt war. */
    public boolean unban(Item item) {
        boolean removed = banned.remove(item);
        if (removed) save();
        return removed;
    }

    /** Räumt verbotene Items aus dem Inventar und vom Cursor des Spielers.
     *  @return die entfernten Items mit Mengen. */
    public Map<Item, Integer> sweep(ServerPlayer player) {
        Map<Item, Integer> removed = new HashMap<>();
        if (banned.isEmpty()) return removed;

        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (isBanned(stack)) {
                removed.merge(stack.getItem(), stack.getCount(), Integer::sum);
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
        ItemStack carried = player.containerMenu.getCarried();
        if (isBanned(carried)) {
            removed.merge(carried.getItem(), carried.getCount(), Integer::sum);
            player.containerMenu.setCarried(ItemStack.EMPTY);
        }
        for (Map.Entry<Item, Integer> entry : removed.entrySet()) {
            ActionLog.log("ITEM_BAN_REMOVE", player.getGameProfile().name(),
                    key(entry.getKey()) + " x" + entry.getValue());
        }
        return removed;
    }

    /** Räumt alle Online-Spieler. */
    public Map<Item, Integer> sweepAll() {
        Map<Item, Integer> total = new HashMap<>();
        for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
            sweep(player).forEach((item, count) -> total.merge(item, count, Integer::sum));
        }
        return total;
    }
}
