// Stand-in for Minecraft's TeamColor, made to run MxSoul here.
package net.minecraft.world.scores;

import java.util.Locale;

public enum TeamColor {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE;

    public static TeamColor byName(String name) {
        for (TeamColor c : values()) if (c.getSerializedName().equals(name)) return c;
        return null;
    }

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
