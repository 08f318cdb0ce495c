/*
 * Implements Platform's loader-specific hooks for Fabric. Shared code calls openGraveMenu with a
 * plain MenuProvider. It is wrapped here so that Fabric sends the grave's OpenData to the client
 * along with the menu-open packet, while the title and menu still come from the given provider.
 */
package de.elneren.mxsoul.fabric;

import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.platform.Platform;

import java.nio.file.Path;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Fabric-{@link Platform}: Pfade vom FabricLoader, Pakete über ServerPlayNetworking, Menüs als ExtendedMenuProvider. */
final class FabricPlatform implements Platform {

    @Override
    public String loaderName() {
        return "Fabric";
    }

    @Override
    public Path gameDir() {
        return FabricLoader.getInstance().getGameDir();
    }

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }

    @Override
    public void openGraveMenu(ServerPlayer opener, MenuProvider provider, GraveMenu.OpenData data) {
        // The wrapper only delegates: the display name and the server-side menu come unchanged
        // from provider.
        opener.openMenu(new ExtendedMenuProvider<GraveMenu.OpenData>() {
            @Override
            public GraveMenu.OpenData getScreenOpeningData(ServerPlayer player) {
                return data;
            }

            @Override
            public Component getDisplayName() {
                return provider.getDisplayName();
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
                return provider.createMenu(id, inventory, player);
            }
        });
    }
}
