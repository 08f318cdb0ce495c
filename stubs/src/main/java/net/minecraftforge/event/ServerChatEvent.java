// Stand-in for Forge's ServerChatEvent, made to run MxSoul here.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Raw text only and not cancellable, unlike Forge's.
 */
public class ServerChatEvent {
    public static final EventBus<ServerChatEvent> BUS = EventBus.create(ServerChatEvent.class);

    private final ServerPlayer player;
    private final String rawText;

    public ServerChatEvent(ServerPlayer player, String rawText) {
        this.player = player;
        this.rawText = rawText;
    }

    public ServerPlayer getPlayer() { return player; }

    public String getRawText() { return rawText; }
}
