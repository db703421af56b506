/*
 * Handles the crb command: no argument or an unknown one sends the usage text, "gui" opens the
 * blocklist editor for a player, and "reload" re-reads the config and language files, reruns the
 * recipe filter and reports the counts. Every branch returns true, so Bukkit never adds the
 * command's own usage line.
 */
package com.dormezo.recipeblocker.paper;

import com.dormezo.recipeblocker.paper.gui.CrbGuiHolder;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * /crb — главный навигатор плагина.
 *
 * Подкоманды:
 *   /crb gui       — открывает GUI со списком блокировки (3 ряда + 1 ряд кнопок)
 *   /crb reload    — перечитывает config.yml и пере-применяет фильтр рецептов
 *                    (полезно после ручной правки файла без перезапуска сервера)
 */
public final class CrbCommand implements CommandExecutor {

    private final ChaldRecipeBlockerPaperPlugin plugin;

    public CrbCommand(ChaldRecipeBlockerPaperPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Lang lang = plugin.getLang();

        if (args.length == 0) {
            sender.sendMessage(lang.get("command.usage"));
            return true;
        }

        // Only the first argument is matched, case-insensitively, so "GUI" works and extra
        // arguments are ignored.
        switch (args[0].toLowerCase()) {
            case "gui" -> {
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(lang.get("command.player-only"));
                    return true;
                }
                openGui(player);
                return true;
            }
            case "reload" -> {
                // Reloading must come before getBlockedIds, or the old in-memory list would be
                // filtered. The filter also puts back recipes whose ids were deleted from the
                // file.
                plugin.getConfigManager().reloadFromDisk();
                lang.reload();
                List<String> ids = plugin.getConfigManager().getBlockedIds();
                int removed = RecipeBlockerFilter.apply(ids, plugin.getLogger());
                // %blocked% counts every listed id, duplicates included. %removed% counts only
                // recipes removed by this run.
                sender.sendMessage(lang.get("command.reload-done",
                        "%blocked%", String.valueOf(ids.size()),
                        "%removed%", String.valueOf(removed)));
                return true;
            }
            default -> {
                sender.sendMessage(lang.get("command.usage"));
                return true;
            }
        }
    }

    /**
     * Создаёт и открывает GUI со списком из конфига. Фильтр здесь не применяется —
     * это происходит при закрытии GUI.
     */
    private void openGui(Player player) {
        Lang lang = plugin.getLang();
        List<String> ids = plugin.getConfigManager().getBlockedIds();

        CrbGuiHolder holder = new CrbGuiHolder(ids, lang);
        Inventory inventory = Bukkit.createInventory(holder, CrbGuiHolder.TOTAL_SIZE, lang.get("gui.title"));
        // Must follow createInventory: attach stores the inventory and fills page 0 from the
        // holder's ids, which skip unknown materials.
        holder.attach(inventory);

        player.openInventory(inventory);
    }
}
