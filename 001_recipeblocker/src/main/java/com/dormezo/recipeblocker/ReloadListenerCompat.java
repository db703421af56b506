package com.dormezo.recipeblocker;

import com.mojang.datafixers.util.Unit;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.IEventBus;

import org.slf4j.Logger;

/**
 * Совместимость регистрации отлова рецептов для разных версий NeoForge.
 *
 * В старых версиях слушатель добавлялся через AddReloadListenerEvent,
 * в новых - через AddServerReloadListenersEvent.
 *
 * Чтобы не зависеть от конкретного API при компиляции, используем рефлексию в рантайме:
 * - Поднимаем нужный класс события сами (пробуем сперва новый, падаем на старый).
 * - Тип идентификатора берём из IdCompat.
 */
final class ReloadListenerCompat {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String NEW_EVENT_CLASS = "net.neoforged.neoforge.event.AddServerReloadListenersEvent";
    private static final String OLD_EVENT_CLASS = "net.neoforged.neoforge.event.AddReloadListenerEvent";

    private ReloadListenerCompat() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void register(IEventBus eventBus) {
        // Raw type, because the event class is known only at runtime.
        Class eventClass;
        boolean newApi;

        // Подбираем класс, который существует в рантайме. Если нет ни одного - сообщаем, что NeoForge снова изменил API.
        try {
            // The new class is tried first, so when both exist the new API is used.
            eventClass = Class.forName(NEW_EVENT_CLASS);
            newApi = true;
        } catch (ClassNotFoundException notNew) {
            try {
                eventClass = Class.forName(OLD_EVENT_CLASS);
                newApi = false;
            } catch (ClassNotFoundException notOld) {
                LOGGER.error("[ChaldRecipeBlocker] Не найден ни один из известных классов события регистрации reload-листенеров " +
                        "(" + NEW_EVENT_CLASS + " / " + OLD_EVENT_CLASS + "). Похоже, NeoForge снова изменил API - " +
                        "фильтрация рецептов работать не будет на этой версии.");
                // After this return the filter is never called. The mod keeps loading and crafting
                // is unchanged.
                return;
            }
        }

        // An effectively final copy that the lambda can capture.
        final boolean finalNewApi = newApi;

        // A raw Consumer fits whichever event class was found. The event reaches onEvent as a
        // plain Object.
        Consumer consumer = (Object event) -> onEvent(event, finalNewApi);
        eventBus.addListener(eventClass, consumer);
    }

    /**
     * Обработчик самого события. Мы не можем типизировать его строго, потому что класс события известен только в рантайме.
     */
    private static void onEvent(Object event, boolean newApi) {
        // A new listener is built for each event and bound to that event, which applyFilter later
        // reads its resources from.
        try {
            // Реализуем слушатель
            SimplePreparableReloadListener<Unit> listener =
                    new SimplePreparableReloadListener<>() {
                        @Override
                        protected Unit prepare(ResourceManager resourceManager, ProfilerFiller profilerFiller) {
                            // There is nothing to load during preparation, so all the work happens
                            // in apply.
                            return Unit.INSTANCE;
                        }

                        @Override
                        protected void apply(Unit unused, ResourceManager resourceManager, ProfilerFiller profilerFiller) {
                            // Фильтруем рецепты после перезагрузки ресурсов.
                            applyFilter(event);
                        }
                    };

            if (newApi) {
                // The new API takes an ID of the type from IdCompat.idClass() together with the
                // listener. getMethod finds only public methods, inherited ones included.
                Method addListener = event.getClass().getMethod("addListener", IdCompat.idClass(), PreparableReloadListener.class);
                // Фиксированный ID нашего слушателя.
                Object id = IdCompat.fromNamespaceAndPath(RecipeBlockerMod.MOD_ID, "recipe_blocker");
                // The same ID is passed on every reload.
                addListener.invoke(event, id, listener);
            } else {
                // The old API takes the listener alone, with no ID.
                Method addListener = event.getClass().getMethod("addListener", PreparableReloadListener.class);
                addListener.invoke(event, listener);
            }
        } catch (ReflectiveOperationException e) {
            // The reload continues without the filter this time.
            LOGGER.error("[ChaldRecipeBlocker] Не удалось зарегистрировать reload-листенер через рефлексию.", e);
        }
    }

    // Достаём RecipeManager из события через рефлексию и применяем к нему фильтр.
    private static void applyFilter(Object event) {
        try {
            // Both methods are looked up by name on the runtime classes, since neither type is
            // named at compile time.
            Method getServerResources = event.getClass().getMethod("getServerResources");
            Object serverResources = getServerResources.invoke(event);

            Method getRecipeManager = serverResources.getClass().getMethod("getRecipeManager");
            Object recipeManager = getRecipeManager.invoke(serverResources);
            // Runs once per reload, on the RecipeManager loaded with the new server resources.
            RecipeBlockerFilter.apply((RecipeManager) recipeManager);
        } catch (ReflectiveOperationException e) {
            LOGGER.error("[ChaldRecipeBlocker] Не удалось получить RecipeManager из события reload через рефлексию.", e);
        }
    }
}
