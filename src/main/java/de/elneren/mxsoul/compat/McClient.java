package de.elneren.mxsoul.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Versionsabhängige Client-Aufrufe an einer Stelle, wie {@link Mc}. */
public final class McClient {

    private McClient() {
    }

    /** Aktuell offener Bildschirm oder {@code null}. */
    public static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /** Öffnet einen Bildschirm; {@code null} schließt ihn. */
    public static void setScreen(Screen screen) {
        Minecraft.getInstance().setScreen(screen);
    }
}
