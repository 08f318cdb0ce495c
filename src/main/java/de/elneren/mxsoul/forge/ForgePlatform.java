/*
 * Each hook forwards to a Forge service, so shared code can ask for directories, send a payload to
 * one player and open the grave menu without referring to Forge.
 */
package de.elneren.mxsoul.forge;

import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.platform.Platform;

import java.nio.file.Path;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

// Forge Platform: paths from FMLPaths, payloads over ForgeNetwork.CHANNEL, menus with extra opening data.
final class ForgePlatform implements Platform {

    @Override
    public String loaderName() {
        return "Forge";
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
        ForgeNetwork.CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }

    @Override
    public void openGraveMenu(ServerPlayer opener, MenuProvider provider, GraveMenu.OpenData data) {
        // The lambda writes the grave's OpenData into the menu-open buffer with its CODEC, so the
        // client receives the slot layout and colour for building its GraveMenu.
        opener.openMenu(provider, buf -> GraveMenu.OpenData.CODEC.encode(buf, data));
    }
}
