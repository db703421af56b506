package com.dormezo.recipeblocker.paper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Работа с config.yml — источник чёрного списка предметов.
 *
 * Структура:
 *   blocked-item-ids:
 *     - minecraft:tnt
 *     - minecraft:tnt_minecart
 *     - ...
 *
 * Список должен содержать ключи-идентификаторы материалов в формате "namespace:key"
 * (как Material.getKey().toString()).
 */
public final class ConfigManager {

    private static final String KEY = "blocked-item-ids";
    private final ChaldRecipeBlockerPaperPlugin plugin;

    public ConfigManager(ChaldRecipeBlockerPaperPlugin plugin) {
        this.plugin = plugin;
    }

    /** Возвращает список запрещённых предметов (копию для безопасности). */
    public List<String> getBlockedIds() {
        FileConfiguration cfg = plugin.getConfig();
        List<String> raw = cfg.getStringList(KEY);
        // Bukkit returns an empty list for a missing key; the copy keeps callers' edits away from
        // the loaded configuration.
        return new ArrayList<>(raw);
    }

    /** Сохраняет список без дубликатов в config.yml. */
    public void saveBlockedIds(List<String> ids) {
        // LinkedHashSet keeps the first occurrence in order: [tnt, stone, tnt] is saved as [tnt,
        // stone].
        List<String> unique = new ArrayList<>(new LinkedHashSet<>(ids));
        plugin.getConfig().set(KEY, unique);
        plugin.saveConfig();
    }

    /** Принудительно перечитывает конфиг с диска (для /crb reload). */
    public void reloadFromDisk() {
        // getBlockedIds reads plugin.getConfig() on every call, so values reloaded here take
        // effect at once.
        plugin.reloadConfig();
    }
}
