// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * This stub has no SINGLE_SUCCESS constant, which Brigadier's Command defines as 1.
 */
@FunctionalInterface
public interface Command<S> {

    int run(CommandContext<S> context) throws CommandSyntaxException;
}
