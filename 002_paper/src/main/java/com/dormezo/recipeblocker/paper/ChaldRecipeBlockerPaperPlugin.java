package com.dormezo.recipeblocker.paper;

import com.dormezo.recipeblocker.paper.gui.CrbGuiListener;

import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Paper-плагин для удаления нежелательных рецептов из сервера.
 *
 * Принцип работы:
 *   1. При старте сервера удаляются ВСЕ рецепты, результат которых попал
 *      в config.yml (черный список).
 *   2. Список запрещённых вещей хранится в config.yml и редактируется через /crb gui —
 *      GUI с 3 рядами предметов на страницу; /crb reload перечитывает файл с диска.
 *   3. Удаление рецептов выполнено через API Bukkit:
 *      Bukkit.recipeIterator() + Iterator.remove(). При закрытии GUI фильтр
 *      применяется заново (см. CrbGuiListener).
 */
public final class ChaldRecipeBlockerPaperPlugin extends JavaPlugin {

    private ConfigManager configManager;
    private Lang lang;

    @Override
    public void onEnable() {
        // Подготовка конфига и языковых файлов.
        saveDefaultConfig();

        this.configManager = new ConfigManager(this);
        // Lang is created before command registration because the failure branch below logs
        // through it.
        this.lang = new Lang(this);

        // Регистрация обработчиков событий.
        getServer().getPluginManager().registerEvents(new CrbGuiListener(this), this);

        // Регистрация команд.
        PluginCommand crbCommand = getCommand("crb");
        if (crbCommand != null) {
            crbCommand.setExecutor(new CrbCommand(this));
        } else {
            getLogger().severe(lang.raw("command.not-registered"));
        }

        // Сразу прогоняем фильтр по тому, что записано в конфиге.
        List<String> blockedIds = configManager.getBlockedIds();
        // Runs on every enable, so blocked recipes are gone before anyone can craft them.
        RecipeBlockerFilter.apply(blockedIds, getLogger());
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public Lang getLang() {
        return lang;
    }
}
