// Stand-in for Brigadier's BuiltInExceptions (only the ones the stand-ins raise), made to run MxSoul here.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions {
    private static SimpleCommandExceptionType s(String m) { return new SimpleCommandExceptionType(new LiteralMessage(m)); }
    private static DynamicCommandExceptionType d(String f) { return new DynamicCommandExceptionType(a -> new LiteralMessage(String.format(f, a))); }

    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = s("Unknown command"),
        UNKNOWN_ARGUMENT = s("Incorrect argument for command"),
        SEPARATOR = s("Expected whitespace to end one argument, but found trailing data"),
        EXPECTED_INT = s("Expected integer");
    private static final DynamicCommandExceptionType PARSE = d("Could not parse command: %s"),
        LITERAL = d("Expected literal %s"), INVALID_INT = d("Invalid integer '%s'");

    public SimpleCommandExceptionType dispatcherUnknownCommand() { return UNKNOWN_COMMAND; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return UNKNOWN_ARGUMENT; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return SEPARATOR; }
    public DynamicCommandExceptionType dispatcherParseException() { return PARSE; }
    public DynamicCommandExceptionType literalIncorrect() { return LITERAL; }
    public SimpleCommandExceptionType readerExpectedInt() { return EXPECTED_INT; }
    public DynamicCommandExceptionType readerInvalidInt() { return INVALID_INT; }
}
