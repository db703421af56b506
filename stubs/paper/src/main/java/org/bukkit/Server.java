// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public final class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final List<Recipe> recipes;
    private final Logger logger = Logger.getLogger("Server");

    public Server(List<Recipe> recipes) {
        this.recipes = new ArrayList<>(recipes);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Iterates the live recipe list; remove() takes the recipe off the server. */
    public Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }

    /** @return whether the recipe was added */
    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public Logger getLogger() {
        return logger;
    }
}
