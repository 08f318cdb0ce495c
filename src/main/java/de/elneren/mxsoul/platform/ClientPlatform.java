package de.elneren.mxsoul.platform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client-spezifische Loader-Operationen. */
public interface ClientPlatform {

    /** Schickt ein Payload an den Server. */
    void sendToServer(CustomPacketPayload payload);
}
