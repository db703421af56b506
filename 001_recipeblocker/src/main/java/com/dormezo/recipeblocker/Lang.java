package com.dormezo.recipeblocker;

import com.mojang.logging.LogUtils;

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
import java.util.regex.Matcher;

import org.slf4j.Logger;

/**
 * Simple key/value message lookup, localized by the {@code general.locale}
 * option of {@link Config}.
 *
 * <p>Supported codes are listed in {@link #AVAILABLE_LOCALES} (shared with
 * the Config comment so both stay in sync). Translation files are shipped as
 * resources under {@code /lang/messages_<code>.properties} in this jar.</p>
 *
 * <p>Adding a new locale: drop a {@code messages_<code>.properties} next to
 * the others and add {@code <code>} to {@link #AVAILABLE_LOCALES}. All text
 * goes through {@link #get(String, Object...)}.</p>
 */
public final class Lang {

    /** Codes accepted for {@code general.locale} in the config. Must match files in
     *  {@code /lang/messages_*.properties}. */
    public static final Set<String> AVAILABLE_LOCALES =
            new LinkedHashSet<>(List.of("en", "ru"));

    private static final String DEFAULT_LOCALE = "en";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Filled once in the static block for every listed code. A missing or unreadable file leaves
     * empty Properties, so lookups fall through to the default locale and then to the key.
     */
    private static final Map<String, Properties> LOADED = new LinkedHashMap<>();

    /**
     * Set once per JVM. A later change to another unknown locale is not logged again.
     */
    private static volatile boolean warnedUnknownLocale = false;

    static {
        for (String locale : AVAILABLE_LOCALES) {
            LOADED.put(locale, loadProperties(locale));
        }
    }

    private Lang() {}

    private static Properties loadProperties(String locale) {
        Properties props = new Properties();
        String path = "/lang/messages_" + locale + ".properties";
        try (InputStream in = Lang.class.getResourceAsStream(path)) {
            if (in != null) {
                props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } else {
                LOGGER.warn("[ChaldRecipeBlocker] Lang resource not found: {}", path);
            }
        } catch (IOException e) {
            LOGGER.warn("[ChaldRecipeBlocker] Failed to load {}", path, e);
        }
        return props;
    }

    private static String activeLocale() {
        String requested;
        try {
            requested = Config.LOCALE.get();
        } catch (IllegalStateException e) {
            // Config spec not loaded yet.
            return DEFAULT_LOCALE;
        }
        // Normalises case and spaces, so " RU " becomes "ru". A null value falls back to "en".
        String locale = requested == null ? DEFAULT_LOCALE : requested.toLowerCase(Locale.ROOT).trim();
        if (!AVAILABLE_LOCALES.contains(locale)) {
            if (!warnedUnknownLocale) {
                warnedUnknownLocale = true;
                LOGGER.warn("[ChaldRecipeBlocker] Unknown locale '{}' in config (locale = ...), "
                        + "falling back to '{}'. Available: {}", requested, DEFAULT_LOCALE, AVAILABLE_LOCALES);
            }
            return DEFAULT_LOCALE;
        }
        return locale;
    }

    /** Returns the message for {@code key} in the active locale, with
     *  {@code {}} placeholders filled in order from {@code args} (same style
     *  SLF4J uses). Falls back to the default-locale string, and finally to
     *  the raw key, if anything is missing — never returns null. */
    public static String get(String key, Object... args) {
        // If the active code has no loaded entry, the default-locale table is used instead.
        Properties props = LOADED.getOrDefault(activeLocale(), LOADED.get(DEFAULT_LOCALE));
        String value = props.getProperty(key);
        if (value == null) {
            value = LOADED.get(DEFAULT_LOCALE).getProperty(key, key);
        }
        for (Object arg : args) {
            // Each argument fills the next remaining "{}". quoteReplacement keeps "$" and "\" in
            // arguments literal. Extra arguments are ignored, and unfilled placeholders stay as
            // "{}".
            value = value.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
        }
        return value;
    }
}
