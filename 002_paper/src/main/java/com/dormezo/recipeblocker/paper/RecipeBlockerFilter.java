package com.dormezo.recipeblocker.paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

/**
 * Удаляет рецепты из сервера по списку item-ID.
 *
 * Обходит Bukkit.recipeIterator() и вызывает iterator.remove() для каждого рецепта,
 * результат которого входит в чёрный список. Удалённые рецепты запоминаются и возвращаются
 * через Bukkit.addRecipe(), когда их результат убран из чёрного списка.
 */
public final class RecipeBlockerFilter {

    /** Рецепты, снятые с сервера фильтром. */
    private static final List<Recipe> REMOVED_RECIPES = new ArrayList<>();

    private RecipeBlockerFilter() {
        // утилитарный класс
    }

    /**
     * @param blockedIds namespace:key идентификаторы (например "minecraft:tnt")
     * @param logger     логгер для вывода статистики
     * @return количество удалённых рецептов
     */
    public static int apply(Set<String> blockedIds, Logger logger) {
        // Рецепты, результат которых больше не в чёрном списке, возвращаются на сервер.
        REMOVED_RECIPES.removeIf(recipe -> !blockedIds.contains(resultId(recipe)) && Bukkit.addRecipe(recipe));

        // Restoring runs before this early return, so an empty list puts back every recipe removed
        // earlier and removes nothing new.
        if (blockedIds.isEmpty()) {
            return 0;
        }

        int removed = 0;
        Iterator<Recipe> it = Bukkit.recipeIterator();
        while (it.hasNext()) {
            Recipe recipe = it.next();
            String id = resultId(recipe);
            // Recipes without a result ID never match and stay registered.
            if (id != null && blockedIds.contains(id)) {
                it.remove();
                // Remembered for later restoring; an entry leaves the list only when
                // Bukkit.addRecipe succeeds, so a failed add is retried on the next call.
                REMOVED_RECIPES.add(recipe);
                removed++;
            }
        }

        logger.info("[ChaldRecipeBlocker] Удалено рецептов: " + removed
                + " (из " + blockedIds.size() + " ID в чёрном списке).");
        return removed;
    }

    /** Обёртка для списка: копирует его в множество. */
    public static int apply(List<String> blockedIds, Logger logger) {
        // Set.copyOf drops duplicates, so the logged count is of distinct IDs.
        return apply(Set.copyOf(blockedIds), logger);
    }

    private static String resultId(Recipe recipe) {
        // Некоторые рецепты могут бросать UnsupportedOperationException при getResult() —
        // защищаемся try-catch.
        try {
            ItemStack result = recipe.getResult();
            if (result == null || result.getType().isAir()) {
                return null;
            }
            // Produces keys like "minecraft:tnt", the same form the config and GUI store.
            return result.getType().getKey().toString();
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
