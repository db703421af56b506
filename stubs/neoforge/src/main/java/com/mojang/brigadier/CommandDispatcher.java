// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /** Runs the command the words name; unknown, incomplete or not permitted input fails as in the game. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<String> words = Arrays.asList(input.trim().split("\\s+"));
        LiteralArgumentBuilder<S> root = roots.get(words.get(0));
        Command<S> command = root == null ? null : root.resolve(words.subList(1, words.size()), source);
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        return command.run(new CommandContext<>(source));
    }
}
