// Stand-in for Forge EventBus 7's CancellableEventBus (a listener returning true cancels), made to run MxSoul here.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Predicate;

public final class CancellableEventBus<E> extends Listeners<E> {
    public static <E> CancellableEventBus<E> create(Class<E> type) { return new CancellableEventBus<>(); }

    public void addListener(Predicate<E> listener) { add((byte) 0, listener); }
}
