/*
 * Client-only entry point that connects the shared mod code to NeoForge on the physical client.
 * The constructor hands the common layer a function for sending payloads to the server and runs
 * the resource pack installer against the game directory. It then registers a listener on the mod
 * event bus, so the grave menu's screen factory is added only when NeoForge later fires
 * RegisterMenuScreensEvent.
 */
package de.elneren.mxsoul.neoforge;

import de.elneren.mxsoul.client.GraveScreen;
import de.elneren.mxsoul.client.ResourcePackInstaller;
import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.platform.Services;
import de.elneren.mxsoul.registry.ModRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Client-side entry point — only constructed on the physical client, as set by
 * {@code dist = Dist.CLIENT}.
 */
@Mod(value = "mxsoul", dist = Dist.CLIENT)
public class MxSoulNeoForgeClient {

    public MxSoulNeoForgeClient(IEventBus modEventBus) {
        // Client-to-server payloads are sent through NeoForge's packet distributor.
        Services.initClient(payload ->
                ClientPacketDistributor.sendToServer(payload));
        // Runs during construction, before any screen is registered; the game directory is
        // resolved by FMLPaths and what gets installed there is left to ResourcePackInstaller.
        ResourcePackInstaller.install(FMLPaths.GAMEDIR.get());
        // RegisterMenuScreensEvent is a mod-bus event, so listening on the game bus would never
        // receive it.
        modEventBus.addListener(MxSoulNeoForgeClient::registerScreens);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        // Binds the grave menu type to a factory, so a GraveMenu opened on the client is shown as
        // a GraveScreen; the menu type must already be registered when this event fires.
        event.register(ModRegistry.GRAVE_MENU.get(),
                (GraveMenu menu, Inventory inv, Component title) ->
                        new GraveScreen(menu, inv, title));
    }
}
