// Stand-in for Minecraft's ServerBossEvent, made to run MxSoul here: remembers the players who see it.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private static final Set<ServerBossEvent> HOST_SHOWN = new LinkedHashSet<>();
    private final Set<UUID> players = new LinkedHashSet<>();

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player.getUUID());
        HOST_SHOWN.add(this);
    }

    public void removeAllPlayers() {
        players.clear();
        HOST_SHOWN.remove(this);
    }

    /** The bars this player sees. */
    public static List<ServerBossEvent> hostShownTo(ServerPlayer player) {
        return HOST_SHOWN.stream().filter(b -> b.players.contains(player.getUUID())).toList();
    }
}
