/*
 * Container screen for the grave menu: its height, inventory label position and color come from
 * the menu, and a take-all button reports a menu button click to the server. The background layers
 * a color-specific grave sprite, a frame under every slot and a separately framed soul slot.
 */
package de.elneren.mxsoul.client;

import de.elneren.mxsoul.content.GraveMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class GraveScreen extends AbstractContainerScreen<GraveMenu> {

    public GraveScreen(GraveMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, GraveMenu.WIDTH, menu.getHeight());
        this.inventoryLabelY = menu.getInventoryLabelY();
    }

    @Override
    protected void init() {
        super.init();
        // The click only sends the container id and BUTTON_TAKE_ALL to the server; no items are
        // moved here.
        addRenderableWidget(Button.builder(Component.translatable("mxsoul.ui.grave.all"),
                        b -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, GraveMenu.BUTTON_TAKE_ALL))
                .bounds(leftPos + 144, topPos + 17, 26, 20)
                .tooltip(Tooltip.create(Component.translatable("mxsoul.ui.grave.all.info")))
                .build());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        String color = menu.getColor();
        g.blitSprite(RenderPipelines.GUI_TEXTURED, sprite("grave/" + color),
                leftPos, topPos, imageWidth, imageHeight);
        // Slot-Rahmen
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            // Frames sit one pixel up and left of each slot position, for the player inventory
            // slots too.
            Ui.slot(g, leftPos + slot.x - 1, topPos + slot.y - 1);
        }
        // Seelen-Slot
        int sx = leftPos + GraveMenu.soulX() - 3;
        int sy = topPos + 18 - 3;
        g.blitSprite(RenderPipelines.GUI_TEXTURED, sprite("grave/soul_" + color), sx, sy, 22, 22);
        Ui.slot(g, sx + 2, sy + 2);
    }

    private static Identifier sprite(String path) {
        return Identifier.fromNamespaceAndPath("mxsoul", path);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // Title uses a fixed y of 6, while the inventory label uses the menu-supplied y set in the
        // constructor.
        g.text(font, title, titleLabelX, 6, 0xFF404040, false);
        g.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }
}
