// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

/** A level; a client's has no server. */
public class Level {

    private final MinecraftServer server;

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public boolean isClientSide() {
        return server == null;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
