// Stand-in for Minecraft's Font (every glyph 6 px wide, formatting codes none), made to run MxSoul here.
package net.minecraft.client.gui;

public class Font {
    public String plainSubstrByWidth(String text, int maxWidth) {
        int width = 0, i = 0;
        for (; i < text.length(); i++) {
            if (text.charAt(i) == '\u00A7') i++;
            else if ((width += 6) > maxWidth) break;
        }
        return text.substring(0, Math.min(i, text.length()));
    }
}
