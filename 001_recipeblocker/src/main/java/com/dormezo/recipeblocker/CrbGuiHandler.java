package com.dormezo.recipeblocker;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

/**
 * Хранение ввода GUI. Получает готовый список ID (все страницы уже собраны
 * и дедуплицированы самим {@link CrbPagedMenu#removed(Player)}) — сохраняет
 * его как есть в конфиг и применяет к уже работающему серверу БЕЗ /reload,
 * чтобы изменения начали действовать сразу после закрытия экрана.
 */
public final class CrbGuiHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    private CrbGuiHandler() {}

    /**
     * Writes the list into the config, saves the file, then reapplies the filter to the running
     * server's recipe manager. The list is stored as given, with no parsing or dedup here.
     */
    public static void saveItemList(List<String> newList, Player player) {
        MinecraftServer server = player.level().getServer();
        // With no server, nothing is written to the config either, so the edit is lost.
        if (server == null) {
            // Без сервера ничего не сохраняем и не применяем.
            return;
        }

        Config.BLOCKED_ITEM_IDS.set(newList);
        Config.SPEC.save();

        RecipeBlockerFilter.apply(server.getRecipeManager());

        LOGGER.info(Lang.get("gui.saved.log", newList.size(), newList));

        // Only a ServerPlayer gets the chat message; the log line above is written either way.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(
                    Component.literal(Lang.get("gui.saved.chat", newList.size())));
        }
    }
}
