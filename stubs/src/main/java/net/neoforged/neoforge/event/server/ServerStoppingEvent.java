// Stand-in for NeoForge's ServerStoppingEvent, made to run MxSoul here.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppingEvent extends Event {
}
