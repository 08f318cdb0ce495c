// Stand-in for NeoForge's PlayerContainerEvent, made to run MxSoul here.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Holds no container, unlike NeoForge's getContainer.
 */
public abstract class PlayerContainerEvent extends PlayerEvent {
    protected PlayerContainerEvent(Player player) { super(player); }

    public static class Close extends PlayerContainerEvent {
        public Close(Player player) { super(player); }
    }
}
