// Stand-in for Forge's ServerStoppingEvent, made to run MxSoul here.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class ServerStoppingEvent {
    public static final EventBus<ServerStoppingEvent> BUS = EventBus.create(ServerStoppingEvent.class);
}
