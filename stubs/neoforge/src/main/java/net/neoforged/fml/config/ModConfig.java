// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.neoforged.fml.config;

public final class ModConfig {

    public enum Type {
        COMMON
    }

    private ModConfig() {}
}
