/*
 * Counts named events per player UUID in the shared GameData, where each add raises a counter by
 * one and marks the data dirty. top turns these counters into a leaderboard keyed by resolved
 * player names.
 */
package de.elneren.mxsoul.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Persistente Spielstatistiken mit Bestenliste. */
public final class StatsService {

    public static final String REVIVES = "revives";
    public static final String REVIVED = "revived";
    public static final String DEATHS = "deaths";
    public static final String FINDS = "finds";

    private final Game game;

    StatsService(Game game) {
        this.game = game;
    }

    public void add(UUID uuid, String stat) {
        // Creates the player's map on first use; merge starts a new counter at 1 and otherwise
        // adds 1.
        game.data().stats.computeIfAbsent(uuid, u -> new HashMap<>()).merge(stat, 1, Integer::sum);
        game.markDirty();
    }

    public int get(UUID uuid, String stat) {
        Map<String, Integer> values = game.data().stats.get(uuid);
        return values == null ? 0 : values.getOrDefault(stat, 0);
    }

    /** Bestenliste nach der gewaehlten Stat, absteigend, mit aufgeloesten Namen. */
    public Map<String, Integer> top(String stat) {
        List<Map.Entry<UUID, Map<String, Integer>>> entries = new ArrayList<>(game.data().stats.entrySet());
        // Players with a zero or missing counter are left out of the leaderboard.
        entries.removeIf(e -> e.getValue().getOrDefault(stat, 0) <= 0);
        // Sorts descending; the sort is stable, so ties keep the map's iteration order.
        entries.sort((a, b) -> Integer.compare(b.getValue().getOrDefault(stat, 0), a.getValue().getOrDefault(stat, 0)));
        Map<String, Integer> result = new LinkedHashMap<>();
        for (Map.Entry<UUID, Map<String, Integer>> entry : entries) {
            // If two UUIDs resolve to the same name, the later value overwrites the earlier one
            // but keeps its place in the order.
            result.put(game.name(entry.getKey()), entry.getValue().get(stat));
        }
        return result;
    }
}
