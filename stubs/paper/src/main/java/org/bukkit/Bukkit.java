// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit;

import java.util.Iterator;
import java.util.logging.Logger;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;

public final class Bukkit {

    private static Server server;

    private Bukkit() {}

    /**
     * Replaces any earlier server, whereas Bukkit throws when one is already set.
     */
    public static void setServer(Server running) {
        server = running;
    }

    public static Iterator<Recipe> recipeIterator() {
        return server.recipeIterator();
    }

    public static boolean addRecipe(Recipe recipe) {
        return server.addRecipe(recipe);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }

    public static Logger getLogger() {
        return server.getLogger();
    }
}
