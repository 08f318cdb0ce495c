// Stand-in for Fabric API's PacketSender, made to run MxSoul here.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
