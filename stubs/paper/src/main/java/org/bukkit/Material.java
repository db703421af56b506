// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit;

import java.util.Locale;

/** Enough vanilla items for more than one page of the GUI. */
public enum Material {
    AIR, ARROW, GRAY_DYE, PAPER, GRAY_STAINED_GLASS_PANE,
    TNT, TNT_MINECART, NETHERITE_INGOT, IRON_INGOT, IRON_BLOCK, RAW_IRON, GOLD_INGOT, DIAMOND,
    DIAMOND_SWORD, DIAMOND_PICKAXE, IRON_SWORD, STICK, TORCH, OAK_LOG, OAK_PLANKS, COBBLESTONE,
    STONE, FURNACE, CHEST, CRAFTING_TABLE, BREAD, WHEAT, COAL, LADDER, BOW, STRING, ANVIL,
    BEACON, END_CRYSTAL, SHIELD, BUCKET, ENDER_EYE, GOLDEN_APPLE;

    /** Accepts "minecraft:tnt", "tnt" and "TNT"; null for anything else. */
    public static Material matchMaterial(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        if (key.startsWith("minecraft:")) {
            key = key.substring("minecraft:".length());
        }
        try {
            return valueOf(key.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public NamespacedKey getKey() {
        return new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }

    public boolean isAir() {
        return this == AIR;
    }
}
