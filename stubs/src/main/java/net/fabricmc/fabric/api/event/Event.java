// Stand-in for Fabric API's Event, made to run MxSoul here.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

public final class Event<T> {
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");

    private final List<T> listeners = new ArrayList<>();
    private final Map<T, Identifier> phases = new IdentityHashMap<>();
    private final List<Identifier> phaseOrder = new ArrayList<>(List.of(DEFAULT_PHASE));
    private final T invoker;

    /** @param invokerFactory builds the invoker over the (live) listener list */
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        register(DEFAULT_PHASE, listener);
    }

    /** Listeners run phase by phase, each phase in the order of registration. */
    public void register(Identifier phase, T listener) {
        phases.put(listener, phase);
        listeners.add(listener);
        sortByPhase();
    }

    /** The second phase runs right after the first. */
    public void addPhaseOrdering(Identifier firstPhase, Identifier secondPhase) {
        phaseOrder.remove(secondPhase);
        // This moves the second phase to just after the first, while Fabric keeps every ordering
        // and sorts the phases topologically.
        phaseOrder.add(phaseOrder.indexOf(firstPhase) + 1, secondPhase);
        sortByPhase();
    }

    private void sortByPhase() {
        listeners.sort(Comparator.comparingInt(l -> phaseOrder.indexOf(phases.get(l))));
    }

    public T invoker() {
        return invoker;
    }
}
