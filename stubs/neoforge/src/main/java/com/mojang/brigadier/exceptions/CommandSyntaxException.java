// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    /**
     * This takes a plain string. Brigadier's takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
