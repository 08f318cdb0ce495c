package de.elneren.mxsoul.content;

import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.TeamService;
import de.elneren.mxsoul.registry.ModRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;

/**
 * Seele eines gestorbenen Spielers; mit dem Defibrillator kann er wiederbelebt werden.
 */
public class SoulItem extends Item {

    public SoulItem(Properties props) { super(props); }

    /**
     * Erstellt die Seele eines Spielers, benannt nach ihm und, falls ein Spiel läuft, in seiner Teamfarbe.
     */
    public static ItemStack create(UUID owner, String ownerName) {
        ItemStack stack = new ItemStack(ModRegistry.SOUL.get());
        stack.set(ModRegistry.SOUL_OWNER.get(), owner);
        stack.set(DataComponents.ITEM_NAME, Component.translatable("item.mxsoul.soul.named", ownerName));
        Game g = Game.get();
        if (g != null) setColor(stack, TeamService.colorName(g.teams().getTeam(owner)));
        return stack;
    }

    /**
     * Setzt die Farbe als CustomModelData-String; {@code null} entfernt sie.
     */
    public static void setColor(ItemStack stack, String color) {
        if (!isSoul(stack)) return;
        if (color == null) {
            if (stack.has(DataComponents.CUSTOM_MODEL_DATA)) stack.remove(DataComponents.CUSTOM_MODEL_DATA);
            return;
        }
        CustomModelData current = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        if (current != null && current.strings().equals(List.of(color))) return;
        stack.set(DataComponents.CUSTOM_MODEL_DATA,
            new CustomModelData(List.of(), List.of(), List.of(color), List.of()));
    }

    /** Ist der Stack eine Seele? */
    public static boolean isSoul(ItemStack stack) {
        return stack != null && !stack.isEmpty() && stack.is(ModRegistry.SOUL.get());
    }

    /** Besitzer der Seele oder {@code null}, wenn der Stack keine Seele ist. */
    public static UUID getOwner(ItemStack stack) {
        if (!isSoul(stack)) return null;
        return stack.get(ModRegistry.SOUL_OWNER.get());
    }

    /**
     * Seelen passen nicht in Behälter-Items.
     */
    @Override
    public boolean canFitInsideContainerItems() {
        return false;
    }

    @Override
    public boolean isFoil(ItemStack stack) { return true; }

}
