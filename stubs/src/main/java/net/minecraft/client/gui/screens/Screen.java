// Stand-in for Minecraft's Screen, made to run MxSoul here.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    /** Host: sets the window size and (re)builds the widgets, as Minecraft does when a screen opens. */
    public void hostInit(int width, int height) {
        minecraft = Minecraft.getInstance();
        font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    /** Host: the widgets in the order they were added. */
    public List<AbstractWidget> hostWidgets() { return widgets; }

    protected void init() {}

    protected void rebuildWidgets() {
        widgets.clear();
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void onClose() { minecraft.setScreen(null); }

    public boolean isPauseScreen() { return true; }

    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {}

    /** Background, then (here unrecorded) widgets; subclasses add their texts after. */
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        extractBackground(g, mouseX, mouseY, partialTick);
    }
}
