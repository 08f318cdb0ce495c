// Stand-in for Forge's CommandEvent, made to run MxSoul here.
package net.minecraftforge.event;

import com.mojang.brigadier.ParseResults;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Not cancellable here, unlike Forge's CommandEvent.
 */
public class CommandEvent {
    public static final EventBus<CommandEvent> BUS = EventBus.create(CommandEvent.class);

    private final ParseResults<CommandSourceStack> parse;

    public CommandEvent(ParseResults<CommandSourceStack> parse) { this.parse = parse; }

    public ParseResults<CommandSourceStack> getParseResults() { return parse; }
}
