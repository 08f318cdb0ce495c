/*
 * Keeps each team's trade records in the game's shared data, keyed by team name and then by a
 * small integer index held in sorted order. A record starts with one mate and one enemy and can
 * grow through the add calls. It can then be flagged as offered, deleted, or accepted, which lifts
 * bans on every listed player before removing it. Each mutating call marks the game dirty. show
 * lists trades for a viewer, revealing other teams' records only once offered.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.data.GameData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/** Per-team trade offers between the teams. */
public final class TradeService {

    private final Game game;

    TradeService(Game game) {
        this.game = game;
    }

    /**
     * Creates and stores an empty map for an unseen team, so callers never get null; the TreeMap
     * keeps indexes ascending for listing and display.
     */
    private TreeMap<Integer, GameData.Trade> trades(String team) {
        return game.data().trades.computeIfAbsent(team, k -> new TreeMap<>());
    }

    public GameData.Trade get(String team, int index) {
        return trades(team).get(index);
    }

    /** Creates a trade with the next free index; returns the index. */
    public int create(String team, UUID mate, UUID enemy) {
        var map = trades(team);
        int index = 0;
        while (map.containsKey(index)) index++;
        var trade = new GameData.Trade();
        trade.mates.add(mate);
        trade.enemies.add(enemy);
        map.put(index, trade);
        game.markDirty();
        return index;
    }

    public void addMate(String team, int index, UUID uuid) {
        var trade = get(team, index);
        // An unknown index is ignored and a duplicate UUID is skipped, but markDirty still runs in
        // both cases.
        if (trade != null && !trade.mates.contains(uuid)) trade.mates.add(uuid);
        game.markDirty();
    }

    public void addEnemy(String team, int index, UUID uuid) {
        var trade = get(team, index);
        if (trade != null && !trade.enemies.contains(uuid)) trade.enemies.add(uuid);
        game.markDirty();
    }

    /** Mark a trade as offered (visible to other teams). */
    public void offer(String team, int index) {
        var trade = get(team, index);
        if (trade != null) trade.offered = true;
        game.markDirty();
    }

    public void delete(String team, int index) {
        trades(team).remove(index);
        game.markDirty();
    }

    /** Accepting releases all mentioned players from their bans. */
    public void accept(String team, int index) {
        var trade = get(team, index);
        if (trade == null) return;
        // Only currently banned players are passed to unban, for mates and enemies alike.
        for (UUID u : trade.mates) if (game.bans().isBanned(u)) game.bans().unban(u);
        for (UUID u : trade.enemies) if (game.bans().isBanned(u)) game.bans().unban(u);
        // The record is removed only after all unbans, through delete, which also marks the game
        // dirty.
        delete(team, index);
    }

    public List<String> indexes(String team) {
        return trades(team).keySet().stream().map(String::valueOf).collect(Collectors.toList());
    }

    /**
     * Splits by the offered flag, so passing false lists only trades not yet offered.
     */
    public List<String> indexes(String team, boolean offered) {
        List<String> result = new ArrayList<>();
        for (var e : trades(team).entrySet())
            if (e.getValue().offered == offered) result.add(String.valueOf(e.getKey()));
        return result;
    }

    public String show(String team, String lang) {
        StringBuilder sb = new StringBuilder("§6§l=== Trades ===");
        boolean any = false;
        // Calling trades for each team stores an empty map for any team without trades.
        for (String other : TeamService.teams()) {
            boolean own = other.equals(team);
            for (var e : trades(other).entrySet()) {
                GameData.Trade t = e.getValue();
                if (!own && !t.offered) continue; // other teams' trades are shown only once offered
                sb.append('\n').append(TeamService.color(other)).append('[').append(other).append("] §7Trade #").append(e.getKey());
                sb.append("\n  ").append(Lang.tr(lang, "mxsoul.trade.mates", names(t.mates)));
                sb.append("\n  ").append(Lang.tr(lang, "mxsoul.trade.enemies", names(t.enemies)));
                sb.append("\n  ").append(Lang.tr(lang, t.offered ? "mxsoul.trade.status_offered" : "mxsoul.trade.status_open"));
                any = true;
            }
        }
        // If no trade passed the filter, the localized none message replaces the bare header.
        return any ? sb.toString() : Lang.tr(lang, "mxsoul.trade.none");
    }

    private String names(List<UUID> uuids) {
        // An empty list shows as "-" instead of an empty string.
        if (uuids.isEmpty()) return "-";
        return uuids.stream().map(game::name).collect(Collectors.joining(", "));
    }
}
