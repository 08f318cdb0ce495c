package de.elneren.mxsoul.platform;

import de.elneren.mxsoul.content.GraveMenu;

import java.nio.file.Path;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

/** Loader-spezifische Operationen (Netzwerk, Pfade, Menues). */
public interface Platform {

    String loaderName();

    Path gameDir();

    Path configDir();

    /** Schickt ein Payload an einen Spieler. */
    void sendToPlayer(ServerPlayer player, CustomPacketPayload payload);

    /** Oeffnet das Grab-Menue fuer einen Spieler. */
    void openGraveMenu(ServerPlayer opener, MenuProvider provider,
                       GraveMenu.OpenData data);
}
