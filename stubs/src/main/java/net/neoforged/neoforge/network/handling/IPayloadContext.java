// Stand-in for NeoForge's IPayloadContext, made to run MxSoul here.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
