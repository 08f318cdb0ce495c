/*
 * Sets up the client side. It gives Services a sender that pushes payloads to the server through
 * ForgeNetwork.CHANNEL and passes the game directory to ResourcePackInstaller. It also binds
 * GraveScreen to the grave menu type once client setup runs.
 */
package de.elneren.mxsoul.forge;

import de.elneren.mxsoul.client.GraveScreen;
import de.elneren.mxsoul.client.ResourcePackInstaller;
import de.elneren.mxsoul.platform.Services;
import de.elneren.mxsoul.registry.ModRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

// Client-only Forge wiring; reached via an explicit dist check so it never loads on a dedicated
// server.
final class MxSoulForgeClient {
    private MxSoulForgeClient() {}

    static void init(FMLJavaModLoadingContext context) {
        Services.initClient(payload -> ForgeNetwork.CHANNEL.send(payload, PacketDistributor.SERVER.noArg()));
        ResourcePackInstaller.install(FMLPaths.GAMEDIR.get());
        // Screen registration waits for client setup and is queued onto the main thread, by which
        // point registration has filled GRAVE_MENU so get() can resolve it.
        FMLClientSetupEvent.getBus(context.getModBusGroup()).addListener(event -> event.enqueueWork(() ->
                MenuScreens.register(ModRegistry.GRAVE_MENU.get(),
                        (menu, inventory, title) -> new GraveScreen(menu, inventory, title))));
    }
}
