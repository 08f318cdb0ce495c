// Stand-in for Minecraft's PlayerTeam, made to run MxSoul here.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private final String name;
    final Set<String> players = new LinkedHashSet<>();
    private Component displayName;
    private Optional<TeamColor> color = Optional.empty();
    private boolean friendlyFire = true;

    /**
     * No scoreboard is held here, so setters notify nothing, while Minecraft's team reports
     * changes to its scoreboard.
     */
    public PlayerTeam(String name) {
        this.name = name;
        displayName = Component.literal(name);
    }

    public String getName() { return name; }

    public Collection<String> getPlayers() { return players; }

    public void setDisplayName(Component displayName) { this.displayName = displayName; }

    public Optional<TeamColor> getColor() { return color; }

    public void setColor(Optional<TeamColor> color) { this.color = color; }

    public void setAllowFriendlyFire(boolean friendlyFire) { this.friendlyFire = friendlyFire; }

    @Override public String toString() {
        return name + " \"" + displayName.getString() + "\" color " + color.map(TeamColor::getSerializedName).orElse("none")
            + ", friendly fire " + friendlyFire + ", players " + players;
    }
}
