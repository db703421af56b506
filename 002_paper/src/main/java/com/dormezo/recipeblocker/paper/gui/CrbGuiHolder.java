package com.dormezo.recipeblocker.paper.gui;

import com.dormezo.recipeblocker.paper.Lang;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Холдер-GUI с пагинацией.
 *
 * Макет 4 ряда × 9 слотов = 36 ячеек:
 *   ряды 0..2 (слоты 0..26) — предметы текущей страницы;
 *   ряд 3: [стрелка-назад :27] [индикатор страницы :31] [стрелка-вперёд :35];
 *          остальные 6 слотов нижней строки — декоративные стёкла.
 *
 * Пагинация:
 *   Все заблокированные id хранятся в `fullItems`. На текущей странице видны
 *   PAGE_SIZE записей из fullItems; при смене страницы или закрытии содержимое
 *   слотов записывается обратно по типу предмета.
 */
public final class CrbGuiHolder implements InventoryHolder {

    /** 3 ряда предметов. */
    public static final int PAGE_ROWS = 3;
    /** Размер предметной зоны. */
    public static final int PAGE_SIZE = PAGE_ROWS * 9; // = 27
    /** Полные ряды. */
    public static final int TOTAL_ROWS = 4;
    public static final int TOTAL_SIZE = TOTAL_ROWS * 9; // = 36

    public static final int BTN_PREV = 27;   // ряд 3, слот 0
    public static final int BTN_INFO = 31;   // ряд 3, центр
    public static final int BTN_NEXT = 35;   // ряд 3, последняя ячейка

    /** Полный упорядоченный список item-ID заблокированных вещей. */
    private final List<String> fullItems;

    /** Текущая страница, начиная с 0. */
    private int page;

    /** Прикреплённый к холдеру инвентарь; заполняется после создания. */
    private Inventory inventory;

    private final Lang lang;

    public CrbGuiHolder(List<String> initialIds, Lang lang) {
        this.lang = lang;

        // Дедуплицируем и сохраняем порядок, но фильтруем нераспознанные идентификаторы,
        // чтобы в GUI не отображались предметы, которых нет в текущей версии реестра.
        Set<String> unique = new LinkedHashSet<>();
        for (String raw : initialIds) {
            Material mat = Material.matchMaterial(raw);
            if (mat == null) {
                Bukkit.getLogger().warning("[ChaldRecipeBlocker] Предмет '" + raw
                        + "' из конфига не найден в реестре, пропускаю в GUI.");
            } else {
                unique.add(raw);
            }
        }
        // IDs are kept as written in config; ones skipped here are not in fullItems, so they are
        // not written back when onClose saves the list.
        this.fullItems = new ArrayList<>(unique);
    }

    public void attach(Inventory inventory) {
        this.inventory = inventory;
        // attach must come before any other call: inventory stays null until here, and loadPage
        // writes into it.
        loadPage(0);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public int getPage() {
        return page;
    }

    public List<String> getFullItems() {
        // Returns the live list, not a copy; onClose saves and filters this same object.
        return fullItems;
    }

    /** Сдвигает страницу на direction (-1 / +1). Сохраняет текущее состояние и перерисовывает. */
    public void turnPage(int direction) {
        // ВАЖНО: сохраняем то, что пользователь отредактировал на текущей странице.
        saveCurrentPageIntoFullList();

        // Computed after saving, because saving can change the size. Example: 27 items give
        // totalPages 1 and lastPageFull, so maxPage is 1, an empty page for new entries; 26 items
        // or none give maxPage 0.
        int totalPages = totalPages();
        // Если последняя страница заполнена ровно 27 предметами, пользователь, нажавший "далее"
        // на этой странице, увидит следующую пустую страницу, чтобы он мог добавить ещё.
        // Если предметов меньше 27 — дальше страниц нет.
        boolean lastPageFull = !fullItems.isEmpty() && (fullItems.size() % PAGE_SIZE == 0);
        int maxPage = lastPageFull ? totalPages : totalPages - 1;

        int newPage = page + direction;
        // Clamping also handles a current page that now lies past the end after its entries were
        // removed.
        if (newPage < 0)            newPage = 0;
        else if (newPage > maxPage) newPage = maxPage;

        loadPage(newPage);
    }

    /**
     * Записывает текущее содержимое слотов 0..PAGE_SIZE-1 обратно в fullItems на свои места.
     * Вызывается перед сменой страницы или при закрытии GUI.
     */
    public void saveCurrentPageIntoFullList() {
        // min() clamps start for the extra empty page. Example: 30 items on page 1 give start 27,
        // end 30, so the slots replace indices 27..29; with 27 items, start = end = 27 and the
        // slots are appended.
        int start = Math.min(page * PAGE_SIZE, fullItems.size());
        int end   = Math.min(start + PAGE_SIZE, fullItems.size());

        // Соберём текущие предметы со страницы.
        List<String> pageNow = new ArrayList<>();
        for (int i = 0; i < PAGE_SIZE; i++) {
            ItemStack stack = inventory.getItem(i);
            // Empty slots are skipped, so gaps close and slot order becomes list order; duplicates
            // stay here and are removed only by saveBlockedIds.
            if (stack == null || stack.getType().isAir()) continue;
            pageNow.add(stack.getType().getKey().toString());
        }

        // Заменяем кусок [start, end) на собранный набор; его длина может отличаться.
        List<String> updated = new ArrayList<>(fullItems.subList(0, start));
        updated.addAll(pageNow);
        if (end < fullItems.size()) {
            updated.addAll(fullItems.subList(end, fullItems.size()));
        }
        fullItems.clear();
        fullItems.addAll(updated);
    }

    /** Загружает страницу newPage на слоты инвентаря. */
    private void loadPage(int newPage) {
        this.page = newPage;

        int start = newPage * PAGE_SIZE;
        for (int i = 0; i < PAGE_SIZE; i++) {
            int idx = start + i;
            if (idx < fullItems.size()) {
                Material mat = Material.matchMaterial(fullItems.get(idx));
                // Entries come from the constructor's check or from Material keys, so they
                // resolve; a null would just leave the slot empty.
                inventory.setItem(i, mat == null ? null : new ItemStack(mat));
            } else {
                inventory.setItem(i, null);
            }
        }

        updateButtons();
    }

    /** Перерисовывает нижний ряд кнопок и индикатор страниц. */
    private void updateButtons() {
        int totalPages = totalPages();
        boolean lastPageFull = !fullItems.isEmpty() && (fullItems.size() % PAGE_SIZE == 0);
        boolean canPrev = page > 0;
        // Must match maxPage in turnPage, so the arrow is shown active exactly when pressing it
        // changes the page.
        boolean canNext = (page + 1 < totalPages) || ((page + 1 == totalPages) && lastPageFull);

        // Назад.
        inventory.setItem(BTN_PREV, buttonStack(
                canPrev ? Material.ARROW : Material.GRAY_DYE,
                canPrev ? lang.get("gui.prev-page") : lang.get("gui.no-prev-page")));

        // Вперёд.
        inventory.setItem(BTN_NEXT, buttonStack(
                canNext ? Material.ARROW : Material.GRAY_DYE,
                canNext ? lang.get("gui.next-page") : lang.get("gui.no-next-page")));

        // Информационная панель номера страницы: total = ceil(size / PAGE_SIZE), минимум 1.
        inventory.setItem(BTN_INFO, buttonStack(Material.PAPER,
                lang.get("gui.page-indicator",
                        "%page%", String.valueOf(page + 1),
                        "%total%", String.valueOf(Math.max(totalPages, 1)))));

        // Остальные 6 слотов ряда 3 (28-30 и 32-34) — стекло-разделитель.
        for (int i = PAGE_SIZE; i < TOTAL_SIZE; i++) {
            // Slots 27..35 are rewritten on every page load, so any change there does not last.
            if (i == BTN_PREV || i == BTN_INFO || i == BTN_NEXT) continue;
            inventory.setItem(i, buttonStack(Material.GRAY_STAINED_GLASS_PANE, " "));
        }
    }

    /** Предмет-кнопка с заданным названием. */
    private static ItemStack buttonStack(Material material, String name) {
        ItemStack stack = new ItemStack(material);
        ItemMeta meta = stack.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            stack.setItemMeta(meta);
        }
        return stack;
    }

    /** Количество страниц, занятых предметами (минимум 1). */
    private int totalPages() {
        // Example: 28 items give ceil(28 / 27) = 2 pages; 0 items still give 1.
        return Math.max(1, (int) Math.ceil(fullItems.size() / (double) PAGE_SIZE));
    }
}
