package de.elneren.mxsoul.game;

import java.util.ArrayList;
import java.util.List;

/** Verzögerte Aufgaben auf dem Server-Thread, gezählt in Server-Ticks. */
public final class Scheduler {

    private record Task(long due, Runnable run) {}

    private static final List<Task> TASKS = new ArrayList<>();
    private static long now;

    private Scheduler() {}

    /** Führt die Aufgabe einmal aus, {@code ticks} Ticks später. */
    public static void later(int ticks, Runnable run) {
        TASKS.add(new Task(now + Math.max(1, ticks), run));
    }

    /** Einmal pro Server-Tick: fällige Aufgaben in der Reihenfolge ihrer Anmeldung. */
    public static void tick() {
        now++;
        List<Task> due = new ArrayList<>();
        TASKS.removeIf(t -> t.due() <= now && due.add(t));
        for (Task t : due) t.run().run();
    }

    /** Verwirft alle Aufgaben (Serverstart und -stopp). */
    public static void clear() {
        TASKS.clear();
    }
}
