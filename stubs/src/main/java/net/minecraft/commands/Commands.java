// Stand-in for Minecraft's Commands, made to run MxSoul here: the dispatcher with vanilla `time set`.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Map;
import java.util.function.Predicate;
import mxhost.Host;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    public enum CommandSelection {}

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Of vanilla's commands only time set is registered; the named times match vanilla's.
     */
    public Commands() {
        LiteralArgumentBuilder<CommandSourceStack> set = literal("set");
        Map.of("day", 1000, "noon", 6000, "night", 13000, "midnight", 18000)
            .forEach((name, time) -> set.then(literal(name).executes(c -> setTime(c.getSource(), time))));
        // A plain integer of ticks; vanilla's time argument also takes the d, s and t units.
        set.then(argument("time", IntegerArgumentType.integer(0)).executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"))));
        dispatcher.register(literal("time").requires(hasPermission(LEVEL_GAMEMASTERS)).then(set));
    }

    private static int setTime(CommandSourceStack source, int time) {
        for (ServerLevel level : source.getServer().getAllLevels()) level.setDayTime(time);
        // A fixed English literal, where vanilla uses a translation key.
        source.sendSuccess(() -> Component.literal("Set the time to " + time), true);
        return time;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(int level) { return source -> source.hasPermission(level); }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Parses, lets the loader see it, runs; errors go to the source as Minecraft words them. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        ParseResults<CommandSourceStack> parse = dispatcher.parse(command.startsWith("/") ? command.substring(1) : command, source);
        if (!Host.loader().command(parse)) return;
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage().getString()));
            if (e.getContext() != null) source.sendFailure(Component.literal(e.getContext()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}
