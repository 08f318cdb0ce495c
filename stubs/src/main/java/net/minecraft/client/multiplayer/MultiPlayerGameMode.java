// Stand-in for Minecraft's MultiPlayerGameMode (goes straight to the local server player), made to run MxSoul here.
package net.minecraft.client.multiplayer;

import mxhost.Host;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer player = Host.localPlayer();
        if (player == null) return;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.containerId == containerId && menu.stillValid(player) && menu.clickMenuButton(player, buttonId)) menu.broadcastChanges();
    }
}
