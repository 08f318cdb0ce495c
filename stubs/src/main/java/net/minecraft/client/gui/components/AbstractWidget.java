// Stand-in for Minecraft's AbstractWidget (no position or size: nothing draws), made to run MxSoul here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean active = true;
    private final Component message;
    private Tooltip tooltip;

    protected AbstractWidget(Component message) { this.message = message; }

    public Component getMessage() { return message; }
    public Tooltip getTooltip() { return tooltip; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
}
