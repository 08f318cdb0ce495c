/*
 * Lists the team colors, each serialized as its lowercase constant name, and maps such a name back
 * to a color, falling back to NONE.
 */
package de.elneren.mxsoul.content;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum TeamColor implements StringRepresentable {
    NONE,
    RED,
    BLUE,
    GREEN,
    YELLOW,
    AQUA,
    LIGHT_PURPLE,
    GOLD,
    WHITE,
    DARK_RED,
    DARK_BLUE,
    DARK_GREEN,
    DARK_AQUA,
    DARK_PURPLE,
    GRAY,
    DARK_GRAY,
    BLACK;

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Matching is exact and case-sensitive, so "Red", an unknown name or null all yield NONE.
     */
    public static TeamColor of(String name) {
        if (name == null) return NONE;

        for(TeamColor color : values()) {
            if (color.getSerializedName().equals(name)) return color;
        }
        
        return NONE;
    }
}
