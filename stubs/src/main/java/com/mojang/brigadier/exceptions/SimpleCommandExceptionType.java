// Stand-in for Brigadier's SimpleCommandExceptionType, made to run MxSoul here.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;

public class SimpleCommandExceptionType {
    private final Message message;

    public SimpleCommandExceptionType(Message message) { this.message = message; }

    public CommandSyntaxException createWithContext(ImmutableStringReader reader) {
        // Unlike Brigadier, the exception does not receive this type.
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }
}
