package com.dormezo.recipeblocker.paper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Сообщения плагина по ключу, на языке из {@code locale} в config.yml.
 *
 * Переводы лежат в jar как {@code /lang/messages_<код>.properties} (UTF-8).
 * Нет строки в выбранном языке — берётся английская, нет и её — сам ключ.
 */
public final class Lang {

    /** Коды, допустимые для {@code locale}; для каждого есть файл /lang/messages_<код>.properties. */
    public static final Set<String> AVAILABLE_LOCALES = new LinkedHashSet<>(List.of("en", "ru"));

    private static final String DEFAULT_LOCALE = "en";

    private final ChaldRecipeBlockerPaperPlugin plugin;
    private final Map<String, Properties> loaded = new LinkedHashMap<>();
    private String locale = DEFAULT_LOCALE;

    public Lang(ChaldRecipeBlockerPaperPlugin plugin) {
        this.plugin = plugin;
        reload();
    }

    /** Перечитывает файлы сообщений и язык из config.yml (после /crb reload). */
    public void reload() {
        loaded.clear();
        for (String code : AVAILABLE_LOCALES) {
            loaded.put(code, loadProperties(code));
        }

        String requested = plugin.getConfig().getString("locale", DEFAULT_LOCALE);
        String code = requested.toLowerCase(Locale.ROOT).trim();
        if (!AVAILABLE_LOCALES.contains(code)) {
            plugin.getLogger().warning("[ChaldRecipeBlocker] Неизвестный язык '" + requested
                    + "' в config.yml, использую '" + DEFAULT_LOCALE + "'. Доступны: " + AVAILABLE_LOCALES);
            code = DEFAULT_LOCALE;
        }
        this.locale = code;
    }

    private Properties loadProperties(String code) {
        Properties props = new Properties();
        String path = "lang/messages_" + code + ".properties";
        try (InputStream in = plugin.getResource(path)) {
            if (in != null) {
                props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } else {
                plugin.getLogger().warning("[ChaldRecipeBlocker] Не найден файл сообщений: " + path);
            }
        } catch (IOException e) {
            plugin.getLogger().warning("[ChaldRecipeBlocker] Не удалось прочитать " + path + ": " + e);
        }
        return props;
    }

    /** Текст сообщения как он записан в файле, без подстановок. */
    public String raw(String key) {
        String value = loaded.get(locale).getProperty(key);
        return value != null ? value : loaded.get(DEFAULT_LOCALE).getProperty(key, key);
    }

    /** Сообщение с подстановками по парам: {@code get(key, "%page%", "1", "%total%", "2")}. */
    public String get(String key, String... placeholders) {
        String value = raw(key);
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            value = value.replace(placeholders[i], placeholders[i + 1]);
        }
        return value;
    }
}
