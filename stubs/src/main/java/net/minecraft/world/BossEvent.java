// Stand-in for Minecraft's BossEvent, made to run MxSoul here.
package net.minecraft.world;

import java.util.Locale;
import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { RED, GREEN, YELLOW }

    public enum BossBarOverlay { PROGRESS, NOTCHED_10 }

    private Component name;
    private float progress = 1;
    private BossBarColor color;

    /**
     * The id and overlay are dropped here; Minecraft's BossEvent keeps both.
     */
    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
    }

    public void setName(Component name) { this.name = name; }

    public void setProgress(float progress) { this.progress = progress; }

    public void setColor(BossBarColor color) { this.color = color; }

    @Override public String toString() {
        return name.getString() + " (" + color.name().toLowerCase(Locale.ROOT) + ", " + Math.round(progress * 100) + "%)";
    }
}
