/*
 * Client-side entry point: it gives the shared services a packet sender backed by
 * ClientPlayNetworking, passes OpenScreen payloads from the server to ClientGuiHandler, binds the
 * grave menu type to GraveScreen, and installs the resource pack under the game directory.
 */
package de.elneren.mxsoul.fabric;

import de.elneren.mxsoul.client.ClientGuiHandler;
import de.elneren.mxsoul.client.GraveScreen;
import de.elneren.mxsoul.client.ResourcePackInstaller;
import de.elneren.mxsoul.net.GuiPayloads;
import de.elneren.mxsoul.platform.Services;
import de.elneren.mxsoul.registry.ModRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.MenuScreens;

/** Client-only: wires the packet sender, registers the grave menu screen and installs the resource pack. */
public class MxSoulFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // A method reference is passed here, so every packet sent through Services goes out over
        // ClientPlayNetworking.
        Services.initClient(ClientPlayNetworking::send);
        ClientPlayNetworking.registerGlobalReceiver(GuiPayloads.OpenScreen.TYPE,
                (payload, context) -> ClientGuiHandler.handle(payload));
        MenuScreens.register(ModRegistry.GRAVE_MENU.get(), GraveScreen::new);
        // The resource pack location is resolved from the game directory that the Fabric loader
        // reports.
        ResourcePackInstaller.install(FabricLoader.getInstance().getGameDir());
    }
}
