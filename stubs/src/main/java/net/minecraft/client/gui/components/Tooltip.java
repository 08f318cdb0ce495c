// Stand-in for Minecraft's Tooltip, made to run MxSoul here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Tooltip {
    public final Component hostMessage;

    private Tooltip(Component message) { hostMessage = message; }

    public static Tooltip create(Component message) { return new Tooltip(message); }
}
