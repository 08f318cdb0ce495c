/*
 * Answers the shared Platform interface on a NeoForge server; every method is a one-line
 * delegation, so the class keeps no state and needs no call order.
 */
package de.elneren.mxsoul.neoforge;

import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.platform.Platform;

import java.nio.file.Path;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * NeoForge {@link Platform}: paths from {@link FMLPaths}, payloads through the
 * {@link PacketDistributor}, menus opened with their extra opening data.
 */
final class NeoForgePlatform implements Platform {

    @Override
    public String loaderName() {
        return "NeoForge";
    }

    @Override
    public Path gameDir() {
        return FMLPaths.GAMEDIR.get();
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    @Override
    public void openGraveMenu(ServerPlayer opener, MenuProvider provider, GraveMenu.OpenData data) {
        // NeoForge's openMenu overload takes this writer for the extra bytes it sends with the
        // menu-open packet; here those bytes are the grave's OpenData, encoded through
        // GraveMenu.OpenData.CODEC.
        opener.openMenu(provider, buf -> GraveMenu.OpenData.CODEC.encode(buf, data));
    }
}
