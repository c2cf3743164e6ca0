// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/** The reader's and the dispatcher's own errors. */
public final class BuiltInExceptions {
    private static final SimpleCommandExceptionType EXPECTED_START_OF_QUOTE = simple("Expected quote to start a string");
    private static final SimpleCommandExceptionType EXPECTED_END_OF_QUOTE = simple("Unclosed quoted string");
    /**
     * This message is fixed here; Brigadier's invalid-escape error is dynamic and names the
     * escaped character.
     */
    private static final SimpleCommandExceptionType INVALID_ESCAPE = simple("Invalid escape sequence in quoted string");
    private static final SimpleCommandExceptionType EXPECTED_BOOL = simple("Expected bool");
    private static final DynamicCommandExceptionType INVALID_BOOL =
        new DynamicCommandExceptionType(value -> new LiteralMessage("Invalid bool, expected true or false but found '" + value + "'"));
    private static final DynamicCommandExceptionType LITERAL_INCORRECT =
        new DynamicCommandExceptionType(expected -> new LiteralMessage("Expected literal " + expected));
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = simple("Unknown command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
        simple("Expected whitespace to end one argument, but found trailing data");

    private static SimpleCommandExceptionType simple(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message));
    }

    public SimpleCommandExceptionType readerExpectedStartOfQuote() { return EXPECTED_START_OF_QUOTE; }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return EXPECTED_END_OF_QUOTE; }
    /**
     * This returns a simple type, so callers here build the error with no argument, unlike
     * Brigadier's, which takes the character.
     */
    public SimpleCommandExceptionType readerInvalidEscape() { return INVALID_ESCAPE; }
    public SimpleCommandExceptionType readerExpectedBool() { return EXPECTED_BOOL; }
    public DynamicCommandExceptionType readerInvalidBool() { return INVALID_BOOL; }
    public DynamicCommandExceptionType literalIncorrect() { return LITERAL_INCORRECT; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return UNKNOWN_COMMAND; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return UNKNOWN_ARGUMENT; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return EXPECTED_SEPARATOR; }
}
