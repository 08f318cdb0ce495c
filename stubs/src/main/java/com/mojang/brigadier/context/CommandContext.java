// Stand-in for Brigadier's CommandContext, made to run MxSoul here.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;

    public CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }

    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A mismatched class, or a primitive one such as int.class, throws ClassCastException
        // here. Brigadier maps primitives to their wrappers and throws IllegalArgumentException on
        // a mismatch.
        return clazz.cast(argument.getResult());
    }
}
