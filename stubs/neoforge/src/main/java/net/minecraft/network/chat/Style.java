// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.network.chat;

/**
 * This holds only italic. Minecraft's Style also holds colour, bold, font and more.
 */
public record Style(Boolean italic) {

    public static final Style EMPTY = new Style(null);

    public Style withItalic(Boolean italic) {
        return new Style(italic);
    }
}
