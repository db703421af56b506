package com.dormezo.recipeblocker;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

import org.slf4j.Logger;

/**
 * Удаляет рецепты, результат которых есть в чёрном списке из конфигурации.
 *
 * Реализация частично использует рефлексию, чтобы компилятор не спотыкался
 * об отсутствие/переименование отдельных полей или методов в соседних версиях API.
 *
 * Рецепты хранятся в {@code RecipeManager.byType} и индексе {@code RecipeManager.byName};
 * фильтр правит оба поля. Удалённые рецепты запоминаются для своего RecipeManager и
 * возвращаются в оба поля, когда их результат убран из чёрного списка.
 *
 * Хуки регистрации лежат в {@link ReloadListenerCompat} - он подбирает конкретный
 * класс события (новый {@code AddServerReloadListenersEvent} или старый
 * {@code AddReloadListenerEvent}) и тип ID в рантайме, поэтому никакой
 * compile-time-проверки конкретных имён событий здесь нет.
 */
public final class RecipeBlockerFilter {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Встроенные (vanilla) реестры - нужны для getResultItem(...). Один раз на весь мод. */
    private static final HolderLookup.Provider BUILTIN_REGISTRIES =
            RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);

    /**
     * Ищем Recipe#getResultItem(HolderLookup.Provider). Начиная с 1.21.2 этого метода
     * нет, поэтому резолвим через рефлексию, а не упоминаем напрямую в коде, чтобы
     * компилятор не требовал его существования. Если метода нет, фильтрация по
     * результату просто пропускается.
     */
    private static final Method getResultItemMethod;
    /**
     * Set by the first call that finds getResultItem missing, so later calls skip the warning.
     */
    private static volatile boolean warnedMissingGetResultItem = false;

    /**
     * Returns null instead of throwing when the method is absent. With null, isBlocked returns
     * false for every recipe, so apply removes nothing.
     */
    private static Method resolveGetResultItemMethod() {
        try {
            return Recipe.class.getMethod(
                    "getResultItem",
                    HolderLookup.Provider.class
            );
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    static {
        getResultItemMethod = resolveGetResultItemMethod();
    }

    /** Удалённые фильтром рецепты по имени, отдельно для каждого RecipeManager. */
    private static final Map<RecipeManager, Map<Object, RecipeHolder<?>>> REMOVED_RECIPES = new WeakHashMap<>();

    private RecipeBlockerFilter() {}

    /**
     * @param recipeManager только что перезагруженный RecipeManager (из reload-листенера
     *                      в {@link ReloadListenerCompat}).
     */
    public static void apply(RecipeManager recipeManager) {
        // Читаем список заново при каждом вызове; на раннем этапе конфиг может быть ещё не загружен.
        List<? extends String> rawIds;
        try {
            // Returning here leaves earlier removals in place. They are restored only by a later
            // call that can read the list.
            rawIds = Config.BLOCKED_ITEM_IDS.get();
        } catch (IllegalStateException notLoaded) {
            LOGGER.warn("[ChaldRecipeBlocker] Конфиг ещё не загружен на этом этапе, фильтрация рецептов пропущена в этот раз.");
            return;
        }

        // Разбираем ID заблокированных предметов вида <неймспейс:предмет>
        Set<Object> blockedIds = new HashSet<>();
        for (String raw : rawIds) {
            // A null from tryParse marks an entry that cannot be parsed. It is skipped, so one bad
            // entry does not disable the rest of the list.
            Object id = IdCompat.tryParse(raw);
            if (id == null) {
                LOGGER.warn("[ChaldRecipeBlocker] Некорректный ID предмета в конфиге, пропускаю: '{}'", raw);
                continue;
            }
            // Duplicate entries in the config collapse into one here.
            blockedIds.add(id);
        }

        // The map is created even when there is nothing to do. As a WeakHashMap key, the manager
        // does not keep its stored recipes alive once nothing else refers to it.
        Map<Object, RecipeHolder<?>> removedRecipes =
                REMOVED_RECIPES.computeIfAbsent(recipeManager, manager -> new HashMap<>());
        // Nothing is blocked and nothing was removed before, so both fields stay untouched. An
        // empty list with earlier removals still goes on and restores all of them.
        if (blockedIds.isEmpty() && removedRecipes.isEmpty()) return;

        try {
            // The field names must match the runtime class. A mismatch throws here, before
            // anything has changed.
            Field byNameField = RecipeManager.class.getDeclaredField("byName");
            byNameField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Object, RecipeHolder<?>> byName = (Map<Object, RecipeHolder<?>>) byNameField.get(recipeManager);

            Field byTypeField = RecipeManager.class.getDeclaredField("byType");
            byTypeField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Multimap<RecipeType<?>, RecipeHolder<?>> byType =
                    (Multimap<RecipeType<?>, RecipeHolder<?>>) byTypeField.get(recipeManager);

            // имена рецептов, результаты которых нужно удалить (snapshot)
            List<Object> toRemove = new ArrayList<>();
            // Only ids are collected while iterating byName. The entries are removed later from a
            // copy.
            for (Map.Entry<Object, RecipeHolder<?>> entry : byName.entrySet()) {
                if (isBlocked(entry.getValue(), blockedIds)) {
                    toRemove.add(entry.getKey());
                }
            }

            // Ранее удалённые рецепты, результат которых больше не в чёрном списке, возвращаются.
            Map<Object, RecipeHolder<?>> toRestore = new HashMap<>(removedRecipes);
            // Works through the values view of the copy, so stored recipes that are still blocked
            // stay out. Example: 3 stored, 1 still blocked, 2 restored.
            toRestore.values().removeIf(holder -> isBlocked(holder, blockedIds));

            if (toRemove.isEmpty() && toRestore.isEmpty()) return;

            // Пересобираем коллекции из изменяемых копий, чтобы не трогать оригинальные
            // (они могут быть immutable).
            Map<Object, RecipeHolder<?>> newByName = new HashMap<>(byName);
            // HashMultimap keeps one copy of each holder per type, so restoring a holder that is
            // already present does not duplicate it.
            Multimap<RecipeType<?>, RecipeHolder<?>> newByType = HashMultimap.create(byType);

            // Restore runs before removal, so an id in both sets ends up removed. Changing
            // removedRecipes inside the loop is allowed because the loop walks the toRestore copy.
            toRestore.forEach((id, holder) -> {
                newByName.put(id, holder);
                newByType.put(holder.value().getType(), holder);
                removedRecipes.remove(id);
            });
            for (Object id : toRemove) {
                // This is null when the id is already absent from the copy, and then nothing is
                // recorded.
                RecipeHolder<?> holder = newByName.remove(id);
                if (holder != null) {
                    newByType.remove(holder.value().getType(), holder);
                    // Kept under its recipe id so a later call can put it back into both fields.
                    removedRecipes.put(id, holder);
                }
            }

            // Both fields receive the new collections. The original collections are never
            // modified.
            byNameField.set(recipeManager, newByName);
            byTypeField.set(recipeManager, newByType);

            LOGGER.info("[ChaldRecipeBlocker] Удалено рецептов: {} -> {}", toRemove.size(), toRemove);
        } catch (ReflectiveOperationException | ClassCastException e) {
            // Деградируем мягко: лучше не фильтровать вообще,
            // чем уронить вход на сервер из-за не совпадающего имени поля.
            LOGGER.error("[ChaldRecipeBlocker] Не удалось получить доступ к внутренним полям RecipeManager через рефлексию. " +
                    "Скорее всего изменилась структура RecipeManager в вашей версии Minecraft/NeoForge. Крафт работает как обычно, " +
                    "фильтрация рецептов НЕ применена.", e);
        }
    }

    /**
     * Рецепт считается заблокированным, если его результат принадлежит
     * чёрному списку. Все вызовы item-api - только через
     * {@link IdCompat} + локальную рефлексию для getResultItem, так что этот
     * метод компилируется без локальных ошибок на разных версиях MC/NeoForge.
     */
    private static boolean isBlocked(RecipeHolder<?> recipeHolder, Set<Object> blockedIds) {
        Recipe<?> recipe = recipeHolder.value();

        // With the method missing, every recipe counts as not blocked.
        if (getResultItemMethod == null) {
            if (!warnedMissingGetResultItem) {
                warnedMissingGetResultItem = true;
                LOGGER.warn("[ChaldRecipeBlocker] На этой версии Minecraft у Recipe нет getResultItem(...) (убрано начиная с 1.21.2), " +
                        "фильтрация рецептов по предмету-результату недоступна.");
            }
            return false;
        }

        ItemStack result;
        try {
            // Any failure of the call lands in the catch. That includes an exception thrown inside
            // the recipe and a return value that is not an ItemStack.
            result = (ItemStack) getResultItemMethod.invoke(recipe, BUILTIN_REGISTRIES);
        } catch (Exception e) {
            // Если результат получить не удалось - считаем рецепт незаблокированным.
            return false;
        }

        // An empty result never counts as blocked.
        if (result == null || result.isEmpty()) return false;
        Object itemId = IdCompat.getKey(result.getItem());
        return blockedIds.contains(itemId);
    }
}
