package de.elneren.mxsoul.content;

import de.elneren.mxsoul.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Ansicht eines Grabs: oben Rüstung, Offhand und Seele, darunter die belegten Extra-Slots,
 * dann das Hauptfach und zuletzt das Spielerinventar. In Grab-Slots kann nichts gelegt werden.
 */
public class GraveMenu extends AbstractContainerMenu {

    /** Button-ID für {@code #clickMenuButton}: alles aus dem Grab nehmen. */
    public static final int BUTTON_TAKE_ALL = 0;

    public static final int WIDTH = 176;

    /** Das Grab auf dem Server, auf dem Client {@code null}. */
    private final GraveBlockEntity grave;
    /** Angezeigte Extra-Slots. */
    private final int[] extraSlots;
    /** Anzahl der Grab-Slots (vor den Spielerslots). */
    private final int graveSlotCount;
    /** Teamfarbe für die Darstellung. */
    private final String color;
    private final int height;
    private final int inventoryLabelY;

    /** Serverseitig, mit dem Inventar des Grabs. */
    public GraveMenu(int syncId, Inventory inventory, GraveBlockEntity grave, int[] extraSlots, String color) {
        this(syncId, inventory, grave, grave.getItems(), extraSlots, color);
    }

    /** Öffnungsdaten für den Client: belegte Extra-Slots und Teamfarbe. */
    public record OpenData(int[] extras, String color) {
        public static final StreamCodec<FriendlyByteBuf, OpenData> CODEC = StreamCodec.of(
            (buf, d) -> {
                buf.writeVarInt(d.extras().length);
                for (int s : d.extras()) buf.writeVarInt(s);
                buf.writeUtf(d.color());
            },
            buf -> {
                int n = buf.readVarInt();
                int[] e = new int[Math.min(n, GraveBlockEntity.EXTRA_COUNT)];
                for (int i = 0; i < n; i++) {
                    int s = buf.readVarInt();
                    if (i < e.length) e[i] = s;
                }
                return new OpenData(e, buf.readUtf(32));
            });
    }

    /** Clientseitig: leerer Container mit demselben Layout, der Inhalt kommt per Synchronisation. */
    public static GraveMenu fromNetwork(int syncId, Inventory inventory, OpenData data) {
        String color = TeamColor.of(data.color()).getSerializedName();
        return new GraveMenu(syncId, inventory, null, new SimpleContainer(GraveBlockEntity.SIZE), data.extras(), color);
    }

    private GraveMenu(int syncId, Inventory inventory, GraveBlockEntity grave, Container graveItems, int[] extraSlots, String color) {
        super(ModRegistry.GRAVE_MENU.get(), syncId);
        this.grave = grave;
        this.color = color;
        this.extraSlots = extraSlots;

        // — Grab-Slots —
        // Rüstung von Helm bis Stiefel, dann Offhand und Seele.
        addGraveSlot(graveItems, 39, 8, 18);
        addGraveSlot(graveItems, 38, 26, 18);
        addGraveSlot(graveItems, 37, 44, 18);
        addGraveSlot(graveItems, GraveBlockEntity.ARMOR_START, 62, 18);
        addGraveSlot(graveItems, GraveBlockEntity.OFFHAND, 88, 18);
        addGraveSlot(graveItems, GraveBlockEntity.SOUL, soulX(), 18);
        int y = 18 + 22;
        for (int i = 0; i < extraSlots.length; i++) addGraveSlot(graveItems, extraSlots[i], 8 + i * 18, y);
        if (extraSlots.length > 0) y += 22;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) addGraveSlot(graveItems, 9 + row * 9 + col, 8 + col * 18, y + row * 18);
        }
        for (int col = 0; col < 9; col++) addGraveSlot(graveItems, col, 8 + col * 18, y + 58);
        this.graveSlotCount = this.slots.size();
        this.inventoryLabelY = y + 58 + 18 + 5;

        // — Spielerinventar —
        int invY = this.inventoryLabelY + 11;
        addStandardInventorySlots(inventory, 8, invY);
        this.height = invY + 58 + 18 + 7;
    }

    /** Grab-Slot, in den nichts gelegt werden kann. */
    private void addGraveSlot(Container container, int index, int x, int y) {
        addSlot(new Slot(container, index, x, y) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
    }

    /** X-Position des Seelen-Slots. */
    public static int soulX() { return 124; }

    public String getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getInventoryLabelY() {
        return inventoryLabelY;
    }

    public int getGraveSlotCount() {
        return graveSlotCount;
    }

    public boolean hasExtras() {
        return extraSlots.length > 0;
    }

    /** Indizes der belegten Extra-Slots des Grabs. */
    public static int[] usedExtraSlots(GraveBlockEntity grave) {
        List<Integer> used = new ArrayList<>();
        for (int i = GraveBlockEntity.EXTRA_START; i < GraveBlockEntity.SIZE; i++) {
            if (!grave.getItems().getItem(i).isEmpty()) used.add(i);
        }
        return used.stream().mapToInt(Integer::intValue).toArray();
    }

    // — Button: alles nehmen —

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id != BUTTON_TAKE_ALL || grave == null || !(player instanceof ServerPlayer sp) || !stillValid(player)) return false;
        grave.transferTo(sp);
        broadcastChanges();
        if (grave.isEmpty()) sp.closeContainer();
        return true;
    }

    /** Shift-Klick: nur vom Grab ins Spielerinventar. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index >= graveSlotCount) return ItemStack.EMPTY; // Spielerslots bewegen nichts ins Grab.
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack returned = stack.copy();
        if (!this.moveItemStackTo(stack, graveSlotCount, this.slots.size(), true)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return returned;
    }

    @Override
    public boolean stillValid(Player player) {
        if (grave == null) return true; // Client

        return !grave.isRemoved()
            && player.level().getBlockEntity(grave.getBlockPos()) == grave
            && player.distanceToSqr(Vec3.atCenterOf(grave.getBlockPos())) <= 8.0 * 8.0;
    }

    /** Ist das Grab beim Schließen leer, wird der Block entfernt. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        if (grave != null && player.level() instanceof ServerLevel sl
            && !grave.isRemoved() && grave.isEmpty()) {
            sl.removeBlock(grave.getBlockPos(), false);
        }
    }
}
