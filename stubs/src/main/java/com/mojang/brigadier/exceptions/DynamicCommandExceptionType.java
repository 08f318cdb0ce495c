// Stand-in for Brigadier's DynamicCommandExceptionType, made to run MxSoul here.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;
import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) { this.function = function; }

    public CommandSyntaxException createWithContext(ImmutableStringReader reader, Object arg) {
        // Unlike Brigadier, the exception is not given this type.
        return new CommandSyntaxException(function.apply(arg), reader.getString(), reader.getCursor());
    }
}
