// Stand-in for Forge's PlayerContainerEvent, made to run MxSoul here.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class PlayerContainerEvent extends PlayerEvent {
    /**
     * No container is carried; Forge's events give it through getContainer.
     */
    public PlayerContainerEvent(Player player) { super(player); }

    public static class Close extends PlayerContainerEvent {
        public static final EventBus<Close> BUS = EventBus.create(Close.class);

        public Close(Player player) { super(player); }
    }
}
