package com.dormezo.recipeblocker;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Конфигурация мода.
 *
 * <ul>
 *   <li>{@code blockedItemIds} — список ID предметов, для которых полностью
 *       удаляются ВСЕ рецепты крафта (например, {@code minecraft:netherite_ingot}).</li>
 *   <li>{@code locale} — язык сообщений мода в логе.</li>
 * </ul>
 */
public class Config {

    public static final ModConfigSpec SPEC;

    /** ID предметов, рецепты которых нужно полностью удалить. */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCKED_ITEM_IDS;
    /** Язык сообщений мода в логе. См. {@link Lang}. */
    public static final ModConfigSpec.ConfigValue<String> LOCALE;
    static {
        // Each push opens a TOML section and needs its matching pop before the next push. Without
        // the pop, "general" would nest inside "recipes".
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("recipes");

        BLOCKED_ITEM_IDS = builder
                .comment(
                        "Список ID предметов, для которых полностью убираются ВСЕ рецепты крафта",
                        "(верстак, печь, кузница, стол зачарований-крафт и т.д. — любой тип рецепта,",
                        "у которого результатом является этот предмет).",
                        "Формат: \"namespace:item_id\", например \"minecraft:netherite_ingot\".",
                        "Список применяется при старте сервера и при каждом /reload."
                )
                .defineList("blockedItemIds", List.of(), Config::isValidEntry);

        builder.pop();

        builder.push("general");

        // The locale codes in this comment come from Lang.AVAILABLE_LOCALES, so the default "en"
        // has to stay one of those codes.
        LOCALE = builder
                .comment(
                        "Язык сообщений мода в логе сервера/консоли.",
                        "#all locale " + String.join(",", Lang.AVAILABLE_LOCALES)
                )
                .define("locale", "en");

        builder.pop();

        SPEC = builder.build();
    }

    /**
     * An entry passes only if it is a String containing a colon. Entries like "a:" or ":b" also
     * pass here; the real parse happens where the ids are used.
     */
    private static boolean isValidEntry(Object obj) {
        return obj instanceof String s && s.contains(":");
    }
}
