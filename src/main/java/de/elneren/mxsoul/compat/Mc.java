package de.elneren.mxsoul.compat;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.TeamColor;

/**
 * Sammelt versionsabhängige Minecraft-Aufrufe an einer Stelle.
 */
public final class Mc {

    private Mc() {
    }

    /** Push-Reaktion für unverschiebbare Blöcke. */
    public static final PushReaction PUSH_BLOCKED = PushReaction.IMMOVEABLE;

    /** Häufig benutzte Farbvarianten von Bett und Banner. */
    public static final Item RED_BED = Items.BED.red();
    public static final Item WHITE_BANNER = Items.BANNER.white();

    /**
     * Legt den Stack zurück ins Inventar (serverseitige Vorhersage).
     */
    public static void giveBack(Inventory inv, ItemStack stack) {
        inv.placeItemBackInInventory(stack, Prediction.SERVER_ONLY);
    }

    /**
     * Setzt die Teamfarbe passend zur {@link ChatFormatting}-Farbe, aber nur, wenn sie sich ändert.
     */
    public static void setTeamColor(PlayerTeam team, ChatFormatting color) {
        Optional<TeamColor> want = Optional.ofNullable(TeamColor.byName(color.name().toLowerCase(Locale.ROOT)));
        if (!team.getColor().equals(want)) team.setColor(want);
    }
}
