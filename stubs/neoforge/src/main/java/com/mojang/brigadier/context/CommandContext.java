// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package com.mojang.brigadier.context;

/**
 * This holds only the source. Brigadier's context also carries the parsed arguments and input.
 */
public class CommandContext<S> {

    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
