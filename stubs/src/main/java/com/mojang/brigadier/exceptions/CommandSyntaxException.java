// Stand-in for Brigadier's CommandSyntaxException: input that no command node accepts.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
