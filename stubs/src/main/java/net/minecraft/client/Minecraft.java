// Stand-in for Minecraft's client (one local client, no window or renderer), made to run MxSoul here.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public Screen screen;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    /** Screens get a fixed GUI window of 427x240 (854x480 at GUI scale 2). */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.hostInit(427, 240);
    }
}
