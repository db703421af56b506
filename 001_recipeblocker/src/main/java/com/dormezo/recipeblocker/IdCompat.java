package com.dormezo.recipeblocker;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;

/**
 * ResourceLocation/Identifier compatibility layer via reflection.
 *
 * <p>Ключи предметов передаются как обычные {@code Object}; обращения к
 * реестру предметов тоже идут через reflection, чтобы код не зависел от
 * того, как называется класс ключа на данной версии.</p>
 */
final class IdCompat {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** ID key class, resolved once on class load. */
    private static final Class<?> ID_CLASS = resolveIdClass();

    private static final Method TRY_PARSE = findStatic(ID_CLASS, "tryParse", String.class);
    private static final Method FROM_NAMESPACE_AND_PATH = findStatic(
            ID_CLASS, "fromNamespaceAndPath", String.class, String.class);
    /**
     * Registry methods are looked up on the runtime class of the item registry, not on the
     * declared interface.
     */
    private static final Method REG_GET_KEY = findInstance(
            BuiltInRegistries.ITEM.getClass(), "getKey", Item.class);
    private static final Method REG_CONTAINS_KEY = findInstance(
            BuiltInRegistries.ITEM.getClass(), "containsKey", ID_CLASS);
    private static final Method REG_GET_OPTIONAL = findInstance(
            BuiltInRegistries.ITEM.getClass(), "getOptional", ID_CLASS);

    private IdCompat() {}

    /** Находит класс ключа: ResourceLocation или Identifier. */
    private static Class<?> resolveIdClass() {
        try {
            return Class.forName("net.minecraft.resources.ResourceLocation");
        } catch (ClassNotFoundException expected) {
            // пробуем второе имя
        }
        try {
            return Class.forName("net.minecraft.resources.Identifier");
        } catch (ClassNotFoundException e) {
            // If neither class name exists, IdCompat fails to initialise. The first use throws
            // this error and later uses throw NoClassDefFoundError.
            throw new ExceptionInInitializerError(
                    "[ChaldRecipeBlocker] Не найден ни ResourceLocation, ни Identifier — " +
                            "похоже, Mojang/NeoForge снова переименовали этот класс: " + e);
        }
    }

    private static Method findStatic(Class<?> owner, String name, Class<?>... params) {
        try {
            // getMethod sees only public methods, inherited ones included. A missing method leaves
            // its field null, and the matching wrapper then returns null, false or empty.
            Method m = owner.getMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            // Не падаем: предупреждаем и возвращаем null.
            LOGGER.warn("[ChaldRecipeBlocker] Не найден статический метод {}#{} через рефлексию.",
                    owner.getName(), name);
            return null;
        }
    }

    /** Находит публичный метод с одним параметром, принимающим expectedParamType. */
    private static Method findInstance(Class<?> owner, String name, Class<?> expectedParamType) {
        // getMethods order is unspecified, so the first match wins. The parameter may be any
        // supertype of the expected type, e.g. Object.
        for (Method m : owner.getMethods()) {
            if (m.getName().equals(name)
                    && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isAssignableFrom(expectedParamType)) {
                m.setAccessible(true);
                return m;
            }
        }
        LOGGER.warn("[ChaldRecipeBlocker] Не найден метод {}#{}({}) через рефлексию.",
                owner.getName(), name, expectedParamType == null ? "?" : expectedParamType.getName());
        return null;
    }

    /** @return parsed key (Object) or null if parse failed / api missing */
    static Object tryParse(String raw) {
        if (TRY_PARSE == null) return null;
        try {
            // InvocationTargetException is a ReflectiveOperationException, so an exception thrown
            // by the target also yields null.
            return TRY_PARSE.invoke(null, raw);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** @return constructed key (Object) or null if api missing */
    static Object fromNamespaceAndPath(String namespace, String path) {
        if (FROM_NAMESPACE_AND_PATH == null) return null;
        try {
            return FROM_NAMESPACE_AND_PATH.invoke(null, namespace, path);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Registry containsKey via reflection; false if unavailable. */
    static boolean containsKey(Object id) {
        if (REG_CONTAINS_KEY == null || id == null) return false;
        try {
            // Unboxes the reflective result; a null id never reaches the call.
            return (Boolean) REG_CONTAINS_KEY.invoke(BuiltInRegistries.ITEM, id);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** Registry getKey via reflection; null if unavailable. */
    static Object getKey(Item item) {
        if (REG_GET_KEY == null) return null;
        try {
            return REG_GET_KEY.invoke(BuiltInRegistries.ITEM, item);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Registry getOptional via reflection; empty if unavailable. */
    static Optional<Item> getOptional(Object id) {
        if (REG_GET_OPTIONAL == null || id == null) return Optional.empty();
        try {
            //noinspection unchecked
            return (Optional<Item>) REG_GET_OPTIONAL.invoke(BuiltInRegistries.ITEM, id);
        } catch (ReflectiveOperationException e) {
            return Optional.empty();
        }
    }

    /** Класс ключа ID, найденный на этой версии. */
    static Class<?> idClass() {
        return ID_CLASS;
    }
}
