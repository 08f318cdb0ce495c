// Stand-in for Forge EventBus 7's BusGroup (a mod's set of buses), made to run MxSoul here.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;

public final class BusGroup {
    final Map<Class<?>, EventBus<?>> buses = new HashMap<>();
}
