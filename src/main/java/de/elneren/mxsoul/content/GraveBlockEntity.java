package de.elneren.mxsoul.content;

import de.elneren.mxsoul.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Grab-Inventar eines gestorbenen Spielers ({@code #items}): die Spielerslots 1:1 (Haupt, Rüstung,
 * Offhand), die Seele in {@link #SOUL} und zusätzliche Stacks in den Extra-Slots.
 * Die Rückgabe an den Spieler übernimmt {@link #transferTo}.
 */
public class GraveBlockEntity extends BlockEntity {

    /** Hotbar (9) + Hauptinventar (27). */
    public static final int MAIN_SIZE = 36;
    public static final int ARMOR_START = 36;           // 36..39: boots, legs, chest, head
    public static final int OFFHAND = 40;
    /** Slot der Seele. */
    public static final int SOUL = 41;
    /** Extra-Slots für Stacks ohne festen Platz: die letzten 8 Slots. */
    public static final int EXTRA_START = 42;
    public static final int EXTRA_COUNT = 8;
    public static final int SIZE = EXTRA_START + EXTRA_COUNT; // 50
    /** Anzahl der 1:1 übernommenen Spielerslots (Haupt + Rüstung + Offhand). */
    public static final int PLAYER_SLOTS = 41;

    private final SimpleContainer items = new SimpleContainer(SIZE) {
        @Override
        public void setChanged() {
            super.setChanged();
            GraveBlockEntity.this.setChanged();
        }
    };

    private UUID owner;
    private String ownerName = "?";

    public GraveBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.GRAVE_ENTITY.get(), pos, state);
    }

    public SimpleContainer getItems() {
        return items;
    }

    public UUID getOwner() {
        return owner;
    }

    /** Titel mit dem Namen des Besitzers. */
    public Component getTitle() {
        return Component.translatable("block.mxsoul.grave.named", ownerName);
    }

    /**
     * Füllt das Grab: {@code playerSlots} 1:1 (0..35 = Haupt, 36..39 = Rüstung, 40 = Offhand),
     * {@code extras} über {@link #addExtras} in freie Slots, {@code soul} in {@link #SOUL}.
     * Seelen des Besitzers selbst werden übersprungen; was keinen Platz findet, fällt auf den Boden.
     */
    public void fill(UUID owner, String ownerName, ItemStack[] playerSlots,
                     List<ItemStack> extras, ItemStack soul) {
        this.owner = owner;
        this.ownerName = ownerName;
        List<ItemStack> spill = new ArrayList<>();
        if (playerSlots != null) {
            for (int i = 0; i < Math.min(PLAYER_SLOTS, playerSlots.length); i++) {
                ItemStack s = playerSlots[i];
                if (s != null && !s.isEmpty() && !owner.equals(SoulItem.getOwner(s))) {
                    items.setItem(i, s.copy());
                }
            }
        }
        for (ItemStack s : extras) {
            if (!s.isEmpty() && !owner.equals(SoulItem.getOwner(s))) spill.add(s.copy());
        }
        if (soul != null && !soul.isEmpty()) items.setItem(SOUL, soul);
        dropAll(addExtras(spill));
        setChanged();
    }

    /**
     * Legt Stacks zuerst in freie Extra-Slots, dann in freie Slots des Hauptfachs;
     * gibt zurück, was nicht mehr hineinpasst.
     */
    public List<ItemStack> addExtras(List<ItemStack> stacks) {
        List<ItemStack> spill = new ArrayList<>();
        for (ItemStack s : stacks) {
            if (s.isEmpty()) continue;
            int slot = freeSlot(EXTRA_START, SIZE);
            if (slot < 0) slot = freeSlot(0, MAIN_SIZE);
            if (slot < 0) {
                spill.add(s);
                continue;
            }
            items.setItem(slot, s.copy());
        }
        setChanged();
        return spill;
    }

    private int freeSlot(int from, int to) {
        for (int i = from; i < to; i++) if (items.getItem(i).isEmpty()) return i;
        return -1;
    }

    /** Wirft die Stacks über dem Grab ab. */
    private void dropAll(List<ItemStack> stacks) {
        if (level == null) return;
        for (ItemStack s : stacks) {
            Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 1, worldPosition.getZ() + 0.5, s);
        }
    }

    /**
     * Gibt dem Spieler den Grabinhalt zurück: erst auf den ursprünglichen Slot, sofern dieser frei ist,
     * dann den Rest in beliebige freie Plätze. Was nicht passt, bleibt im Grab.
     */
    public void transferTo(ServerPlayer player) {
        Inventory inv = player.getInventory();
        // Zuerst die ursprünglichen Slots belegen, wenn frei.
        for (int i = 0; i < PLAYER_SLOTS; i++) {
            ItemStack s = items.getItem(i);
            if (s.isEmpty() || i >= inv.getContainerSize()) continue;
            if (inv.getItem(i).isEmpty()) {
                inv.setItem(i, s);
                items.setItem(i, ItemStack.EMPTY);
            }
        }
        // Dann den Rest in freie Plätze.
        for (int i = 0; i < SIZE; i++) {
            ItemStack s = items.getItem(i);
            if (s.isEmpty()) continue;
            inv.add(s);
            items.setItem(i, s.isEmpty() ? ItemStack.EMPTY : s);
        }
        setChanged();
    }

    /** Entfernt alle Seelen des angegebenen Spielers; {@code true}, wenn etwas entfernt wurde. */
    public boolean removeSoul(UUID uuid) {
        boolean removed = false;
        for (int i = 0; i < SIZE; i++) {
            if (uuid.equals(SoulItem.getOwner(items.getItem(i)))) {
                items.setItem(i, ItemStack.EMPTY);
                removed = true;
            }
        }
        return removed;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Beim Entfernen des Blocks fällt der gesamte Inhalt heraus. */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level != null) Containers.dropContents(level, pos, items);
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        ContainerHelper.saveAllItems(out, items.getItems());
        if (owner != null) out.store("Owner", UUIDUtil.CODEC, owner);
        out.putString("OwnerName", ownerName);
    }

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        items.getItems().clear();
        ContainerHelper.loadAllItems(in, items.getItems());
        owner = in.read("Owner", UUIDUtil.CODEC).orElse(null);
        ownerName = in.getStringOr("OwnerName", "?");
    }
}
