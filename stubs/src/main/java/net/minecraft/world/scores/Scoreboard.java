// Stand-in for Minecraft's Scoreboard (the server's), made to run MxSoul here.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }

    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, PlayerTeam::new); }

    public void removePlayerTeam(PlayerTeam team) { teams.remove(team.getName()); }

    public Collection<PlayerTeam> getPlayerTeams() { return teams.values(); }

    /** A player is in at most one team. */
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        teams.values().forEach(t -> t.players.remove(player));
        return team.players.add(player);
    }

    public void removePlayerFromTeam(String player, PlayerTeam team) { team.players.remove(player); }
}
