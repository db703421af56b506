// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** The player's 36 slots. */
public class Inventory extends SimpleContainer {

    public Inventory() {
        super(36);
    }
}
