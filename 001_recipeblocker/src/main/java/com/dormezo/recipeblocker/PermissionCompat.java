/*
 * Builds a command requirement that checks a permission level, using reflection to pick whichever
 * permission API this runtime has. It prefers an int-based hasPermission on CommandSourceStack;
 * failing that, it reads a Commands level constant by name and passes it to a one-argument
 * Commands.hasPermission, using the predicate that call returns. If neither works, it logs an
 * error and returns a predicate that rejects every source.
 */
package com.dormezo.recipeblocker;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

import org.slf4j.Logger;

/**
 * Permission level compatibility via reflection.
 *
 * <p>Returns a {@link java.util.function.Predicate}&lt;CommandSourceStack&gt;
 * usable as a command requirement.</p>
 */
final class PermissionCompat {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Names of the Commands constants for levels 0..4, in order. */
    private static final String[] LEVEL_CONST_NAMES = {
            "LEVEL_ALL",
            "LEVEL_MODERATORS",
            "LEVEL_GAMEMASTERS",
            "LEVEL_ADMINS",
            "LEVEL_OWNERS"
    };

    /**
     * Null when the int overload is absent, which sends requiresLevel to the Commands path.
     */
    private static final Method OLD_HAS_PERMISSION = findOldHasPermission();
    private static final Method NEW_COMMANDS_HAS_PERMISSION = findNewCommandsHasPermission();

    private PermissionCompat() {}

    private static Method findOldHasPermission() {
        try {
            return CommandSourceStack.class.getMethod("hasPermission", int.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Method findNewCommandsHasPermission() {
        // Takes the first public hasPermission with one non-int parameter.
        for (Method m : Commands.class.getMethods()) {
            if (m.getName().equals("hasPermission")
                    && m.getParameterCount() == 1
                    && !m.getParameterTypes()[0].equals(int.class)) {
                m.setAccessible(true);
                return m;
            }
        }
        return null;
    }

    static Predicate<CommandSourceStack> requiresLevel(int level) {
        if (OLD_HAS_PERMISSION != null) {
            return source -> {
                try {
                    // A failed reflective call denies this source instead of throwing out of the
                    // requirement check.
                    return (Boolean) OLD_HAS_PERMISSION.invoke(source, level);
                } catch (ReflectiveOperationException e) {
                    return false;
                }
            };
        }

        // Level must index LEVEL_CONST_NAMES, so 0..4; for example, level 2 reads
        // LEVEL_GAMEMASTERS, while level 5 skips this path and ends at deny-all.
        if (NEW_COMMANDS_HAS_PERMISSION != null && level >= 0 && level < LEVEL_CONST_NAMES.length) {
            try {
                Field levelField = Commands.class.getField(LEVEL_CONST_NAMES[level]);
                Object permissionCheck = levelField.get(null);
                Predicate<Object> rawPredicate =
                        (Predicate<Object>) NEW_COMMANDS_HAS_PERMISSION.invoke(null, permissionCheck);
                // Wraps the untyped predicate so it fits Predicate<CommandSourceStack>.
                return source -> rawPredicate.test(source);
            } catch (ReflectiveOperationException | ClassCastException e) {
                // After logging, control falls through to the deny-all predicate below.
                LOGGER.error(
                        "[ChaldRecipeBlocker] Не удалось построить проверку прав через новое API "
                                + "Commands.hasPermission(...) на этой версии.",
                        e
                );
            }
        }

        LOGGER.error(
                "[ChaldRecipeBlocker] Не удалось определить способ проверки прав команды на этой версии "
                        + "Minecraft/NeoForge. Команда /crb будет недоступна никому (безопасный отказ)."
        );
        return source -> false;
    }
}
