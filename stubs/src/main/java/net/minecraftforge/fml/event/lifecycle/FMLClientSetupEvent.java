// Stand-in for Forge's FMLClientSetupEvent (mod bus), made to run MxSoul here.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class FMLClientSetupEvent {
    private final List<Runnable> work;

    /** @param work collects the enqueued work; the host runs it after the event. */
    public FMLClientSetupEvent(List<Runnable> work) { this.work = work; }

    public static EventBus<FMLClientSetupEvent> getBus(BusGroup group) {
        return EventBus.create(group, FMLClientSetupEvent.class);
    }

    public void enqueueWork(Runnable task) { work.add(task); }
}
