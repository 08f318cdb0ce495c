// Stand-in for Minecraft's AbstractContainerScreen, made to run MxSoul here.
package net.minecraft.client.gui.screens.inventory;

import mxhost.Host;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected int imageWidth, imageHeight, leftPos, topPos;
    /**
     * inventoryLabelY stays 0 here, where Minecraft sets it to imageHeight minus 94.
     */
    protected int titleLabelX = 8, inventoryLabelX = 8, inventoryLabelY;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        extractLabels(g, mouseX, mouseY);
    }

    /** The titles; MxSoul's one container screen draws its own. */
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {}

    /** Esc: the local player closes the container on the server, then the screen goes. */
    @Override
    public void onClose() {
        ServerPlayer player = Host.localPlayer();
        // Closes the container on the server player directly, where Minecraft's client player
        // sends a close packet instead.
        if (player != null) player.doCloseContainer();
        super.onClose();
    }
}
