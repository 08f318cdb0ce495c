// Stand-in helper for Forge EventBus 7's buses (priority-ordered listeners), made to run MxSoul here.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

abstract class Listeners<E> {
    private record L<E>(byte priority, Predicate<E> fn) {}

    private final List<L<E>> list = new ArrayList<>();

    void add(byte priority, Predicate<E> fn) {
        int i = 0;
        while (i < list.size() && list.get(i).priority >= priority) i++;
        list.add(i, new L<>(priority, fn));
    }

    public void addListener(byte priority, Consumer<E> listener) {
        add(priority, e -> { listener.accept(e); return false; });
    }

    /** @return true when a listener cancelled the event (later ones did not run). */
    public boolean post(E event) {
        for (L<E> l : List.copyOf(list)) if (l.fn.test(event)) return true;
        return false;
    }
}
