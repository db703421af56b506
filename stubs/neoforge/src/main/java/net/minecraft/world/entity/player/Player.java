// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;

public abstract class Player {

    private final Level level;
    private final Inventory inventory = new Inventory();

    protected Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
