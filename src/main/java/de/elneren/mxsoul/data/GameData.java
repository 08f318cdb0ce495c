/*
 * Holds the game state as plain public fields with defaults, most of them maps keyed by player
 * UUID or by string, and nested entry types that refer to positions through Pos.
 */
package de.elneren.mxsoul.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class GameData {

    public int version = 0;

    /**
     * Linked maps keep insertion order, so iterating teams or players follows the order entries
     * were added.
     */
    public Map<String, Team> teams = new LinkedHashMap<>();
    public Map<UUID, SoulState> souls = new LinkedHashMap<>();
    public Map<UUID, Ban> bans = new LinkedHashMap<>();
    public Map<UUID, Map<String, Integer>> stats = new LinkedHashMap<>();
    /**
     * Each inner TreeMap is sorted by its integer key, so its trades iterate in ascending key
     * order.
     */
    public Map<String, TreeMap<Integer, Trade>> trades = new LinkedHashMap<>();
    public List<String> bannedItems = new ArrayList<>();
    public Map<UUID, String> names = new LinkedHashMap<>();

    /**
     * Null until a value is set; both spawn positions default the same way.
     */
    public String winningTeam = null;
    public Pos gameSpawn = null;
    public Pos lobbySpawn = null;

    public static class Team {
        public String color = "white";
        public List<UUID> members = new ArrayList<>();
        public Pos home = null;
    }

    public static enum SoulType {
        ALIVE,
        GRAVE,
        PLAYER
    }

    public static class SoulState {
        public SoulType type = SoulType.ALIVE; // ALIVE, GRAVE, PLAYER
        public Pos grave = null;
        public UUID holder = null;
    }

    public static enum BanStatus {
        NOT_BANNED,
        BANNED,
        WERE_BANNED
    }

    public static class Ban {
        public BanStatus status = BanStatus.NOT_BANNED; // NOT_BANNED, BANNED, WERE_BANNED
        public long expiresAt = 0;
        public boolean forever = false;
        public long bannedAt = 0;
        public Pos deathPos = null;
    }

    public static class Trade {
        public boolean offered = false;
        public List<UUID> mates = new ArrayList<>();
        public List<UUID> enemies = new ArrayList<>();
    }

}
