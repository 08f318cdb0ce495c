// Stand-in for Forge EventBus 7's EventBus, made to run MxSoul here.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Consumer;

public final class EventBus<E> extends Listeners<E> {
    public static <E> EventBus<E> create(Class<E> type) { return new EventBus<>(); }

    @SuppressWarnings("unchecked")
    public static <E> EventBus<E> create(BusGroup group, Class<E> type) {
        return (EventBus<E>) group.buses.computeIfAbsent(type, t -> new EventBus<>());
    }

    public void addListener(Consumer<E> listener) { addListener((byte) 0, listener); }
}
