package de.elneren.mxsoul.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Gemeinsame Zeichenhilfen der Bildschirme: Panel-Hintergrund und Slot-Rahmen. */
public final class Ui {

    private Ui() {
    }

    /** Heller Panel-Hintergrund mit dunklem Rand. */
    public static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0xFF373737);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFC6C6C6);
    }

    /** Slot-Rahmen (18×18): oben/links dunkel, innen grau. */
    public static void slot(GuiGraphicsExtractor g, int x, int y) {
        g.fill(x, y, x + 18, y + 18, 0xFF373737);
        g.fill(x + 1, y + 1, x + 18, y + 18, 0xFFFFFFFF);
        g.fill(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
    }
}
