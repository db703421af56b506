package com.dormezo.recipeblocker.paper.gui;

import com.dormezo.recipeblocker.paper.ChaldRecipeBlockerPaperPlugin;
import com.dormezo.recipeblocker.paper.Lang;
import com.dormezo.recipeblocker.paper.RecipeBlockerFilter;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Listener для интерфейса пользователя /crb gui.
 *
 * Главные принципы:
 *  1. Предметная зона хранит только типы предметов: клик или перетаскивание кладёт в слот
 *     копию предмета с курсора (курсор остаётся у игрока), клик пустой рукой очищает слот.
 *     Настоящие предметы между GUI и игроком не переносятся.
 *  2. На странице 3×9 «запрещённые предметы» из общего списка fullItems показываются
 *     нарезанными на страницы. saveCurrentPageIntoFullList() переносит то, что видит
 *     пользователь на текущей странице, обратно в "полный" список.
 *  3. При закрытии GUI мы сохраняем ВСЕ страницы в config.yml, прогоняем фильтр рецептов
 *     и сообщаем игроку итог.
 */
public final class CrbGuiListener implements Listener {

    private final ChaldRecipeBlockerPaperPlugin plugin;

    public CrbGuiListener(ChaldRecipeBlockerPaperPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHolder holder = inventory.getHolder();
        // The holder type identifies this GUI, so other inventories with the same size or title
        // are not affected.
        if (!(holder instanceof CrbGuiHolder gui)) return;

        // Raw slots 0..35 are the GUI; 36 and above are the player's own inventory, left to normal
        // handling so items can be picked up onto the cursor.
        int slot = event.getRawSlot();
        // Клики по инвентарю игрока (внизу) или вне окна не обрабатываем — разрешаем.
        if (slot < 0 || slot >= CrbGuiHolder.TOTAL_SIZE) return;

        // Назад.
        if (slot == CrbGuiHolder.BTN_PREV) {
            event.setCancelled(true);
            gui.turnPage(-1);
            return;
        }

        // Вперёд.
        if (slot == CrbGuiHolder.BTN_NEXT) {
            event.setCancelled(true);
            gui.turnPage(+1);
            return;
        }

        // Нижний ряд — блокируем любое взаимодействие кроме двух стрелок.
        if (slot >= CrbGuiHolder.PAGE_SIZE) {
            // Это нижний ряд, и слот не стрелка.
            event.setCancelled(true);
            return;
        }

        // Слоты [0, PAGE_SIZE) — предметы: вместо переноса кладём копию предмета с курсора.
        event.setCancelled(true);
        ItemStack cursor = event.getCursor();
        // Clicking with an empty cursor clears the slot, which removes that ID on the next save.
        inventory.setItem(slot, cursor == null || cursor.getType().isAir() ? null : new ItemStack(cursor.getType()));
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHolder holder = inventory.getHolder();
        if (!(holder instanceof CrbGuiHolder)) return;

        // Если перетаскивание затронуло слоты нижнего ряда — отменяем целиком.
        boolean touchesButtonRow = event.getRawSlots().stream()
                .anyMatch(s -> s >= CrbGuiHolder.PAGE_SIZE && s < CrbGuiHolder.TOTAL_SIZE);
        // Any overlap with slots 27..35 cancels the whole drag, keeping buttons and glass in
        // place.
        if (touchesButtonRow) {
            event.setCancelled(true);
        } else if (event.getRawSlots().stream().anyMatch(s -> s < CrbGuiHolder.PAGE_SIZE)) {
            // Перетаскивание по предметной зоне кладёт в её слоты копии предмета с курсора.
            event.setCancelled(true);
            // getOldCursor is used because the cursor after a drag may already be reduced; drag
            // slots in the player's inventory get nothing.
            event.getRawSlots().stream().filter(s -> s < CrbGuiHolder.PAGE_SIZE)
                    .forEach(s -> inventory.setItem(s, new ItemStack(event.getOldCursor().getType())));
        }
    }

    /**
     * Сохранение при закрытии GUI: берём ВСЕ страницы из fullItems,
     * записываем в config, заново применяем фильтр.
     */
    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        InventoryHolder holder = inventory.getHolder();
        if (!(holder instanceof CrbGuiHolder gui)) return;

        // Последний раз сохраняем то, что пользователь делал на текущей странице,
        // перед тем как он полностью закроет GUI.
        gui.saveCurrentPageIntoFullList();

        // The current page is folded into fullItems first, or edits on it would be lost; the
        // config receives a deduplicated copy, while the message counts ids as is.
        List<String> ids = gui.getFullItems();
        plugin.getConfigManager().saveBlockedIds(ids);

        // Filtering here also restores recipes for IDs removed in the GUI.
        int removed = RecipeBlockerFilter.apply(ids, plugin.getLogger());

        HumanEntity player = event.getPlayer();
        Lang lang = plugin.getLang();
        player.sendMessage(lang.get("gui.saved",
                "%blocked%", String.valueOf(ids.size()),
                "%removed%", String.valueOf(removed)));
    }
}
