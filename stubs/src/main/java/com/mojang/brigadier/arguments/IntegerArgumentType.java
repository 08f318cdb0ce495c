// Stand-in for Brigadier's IntegerArgumentType, made to run MxSoul here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;

    private IntegerArgumentType(int minimum) { this.minimum = minimum; }

    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor(), result = reader.readInt();
        if (result < minimum) {
            reader.setCursor(start);
            // Raises a fresh simple exception type, unlike Brigadier, which raises its shared
            // integerTooLow type; the text matches.
            throw new SimpleCommandExceptionType(new LiteralMessage("Integer must not be less than " + minimum + ", found " + result))
                .createWithContext(reader);
        }
        return result;
    }
}
