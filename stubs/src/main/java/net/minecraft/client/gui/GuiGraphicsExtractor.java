// Stand-in for Minecraft's GuiGraphicsExtractor: records texts, fills and sprites instead of drawing. Made to run MxSoul here.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    /** kind: "text" (value = the text), "fill" (value = ARGB hex) or "sprite" (value = sprite id). */
    public record HostOp(String kind, String value) {}

    public final List<HostOp> hostOps = new ArrayList<>();

    /**
     * Coordinates, sizes, text colour and shadow are not recorded.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { hostOps.add(new HostOp("text", text.getString())); }
    public void fill(int x1, int y1, int x2, int y2, int color) { hostOps.add(new HostOp("fill", Integer.toHexString(color))); }

    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height) {
        hostOps.add(new HostOp("sprite", sprite.toString()));
    }
}
