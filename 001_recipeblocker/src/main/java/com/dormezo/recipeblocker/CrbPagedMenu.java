package com.dormezo.recipeblocker;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;

/**
 * Многостраничное GUI в стиле сундука (GENERIC_9x4):
 * <pre>
 *   Ряды 1-3: слоты 0..26  — страница ввода/настройки предметов (27/стр.)
 *  Ряд 4: слоты 27..35
 *     [27] «← Предыдущая»    [31] Инфо «Стр. X / Y»      [35] «Следующая →»
 * </pre>
 */
public class CrbPagedMenu extends ChestMenu {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Страница занимает 3 ряда, весь контейнер — 4 ряда. */
    public static final int PAGE_ROWS = 3;
    /**
     * PAGE_SIZE = 27 and TOTAL_SIZE = 36. Container slots 0..26 are the page and 27..35 are the
     * navigation row. ChestMenu puts the player inventory slots after these, from 36 up.
     */
    public static final int PAGE_SIZE = PAGE_ROWS * 9;
    public static final int TOTAL_ROWS = 4;
    public static final int TOTAL_SIZE = TOTAL_ROWS * 9;

    // Слоты панели навигации — всегда в 4-м ряду.
    private static final int BTN_PREV = 27; //крайне левый слот нижнего ряда
    private static final int BTN_INFO = 31; //центр нижнего ряда
    private static final int BTN_NEXT = 35; //крайне правый слот нижнего ряда

    // Контейнер GUI: слоты текущей страницы и нижний ряд кнопок.
    private final Container container;

    // Общий список ID по всем страницам.
    private final List<Object> fullItems;
    /**
     * Zero-based page index. fullItems holds parsed key objects of IdCompat.idClass(), not
     * strings.
     */
    private int page = 0;

    public CrbPagedMenu(int containerId, Inventory playerInventory, List<String> initialIds) {
        // Each menu gets its own fresh 36-slot container. The private constructor keeps a
        // reference to the same container that is handed to ChestMenu.
        this(containerId, playerInventory, initialIds, new SimpleContainer(TOTAL_SIZE));
    }

    private CrbPagedMenu(int containerId, Inventory playerInventory, List<String> initialIds,
                         SimpleContainer backing) {
        super(MenuType.GENERIC_9x4, containerId, playerInventory, backing, TOTAL_ROWS);
        this.container = backing;

        // ID разбираются через IdCompat; неразборчивые и отсутствующие
        // в реестре записи в GUI не попадают.
        fullItems = new ArrayList<>();
        // Order is kept and duplicates are not removed here. Unparsable entries are dropped
        // silently; parsed ids missing from the registry are dropped with a warning.
        for (String raw : initialIds) {
            Object id = IdCompat.tryParse(raw);
            if (id == null) {
                continue;
            }
            if (!IdCompat.containsKey(id)) {
                LOGGER.warn("[ChaldRecipeBlocker] Предмет '{}' из конфига не найден в реестре, пропускаю в GUI.", raw);
                continue;
            }
            fullItems.add(id);
        }
        loadPage(0);
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Кнопки навигации.
        if (slotId == BTN_PREV) {
            turnPage(-1);
            return;
        }
        if (slotId == BTN_NEXT) {
            turnPage(+1);
            return;
        }

        // Остальные слоты нижнего ряда — декоративные, клики по ним игнорируются.
        if (slotId >= BTN_PREV && slotId < TOTAL_SIZE) {
            return;
        }

        // Слоты страницы хранят только ID: клик кладёт в слот копию предмета с курсора
        // (курсор остаётся у игрока), клик пустой рукой очищает слот. Настоящие предметы
        // между страницей и игроком не переносятся.
        if (slotId >= 0 && slotId < PAGE_SIZE) {
            // The copy has only the item type and count 1. Components and stack size are not kept,
            // and the carried stack is never consumed.
            ItemStack carried = getCarried();
            container.setItem(slotId, carried.isEmpty() ? ItemStack.EMPTY : new ItemStack(carried.getItem()));
            return;
        }

        // Инвентарь игрока — обычная обработка.
        super.clicked(slotId, button, clickType, player);
    }

    // ---------------------------------------------------------------------
    // Сохранение при закрытии (только на сервере): живое содержимое 27 слотов
    // текущей страницы замещает соответствующий отрезок fullItems, после чего
    // весь список очищается от дублей и отправляется на сохранение и применение.
    // ---------------------------------------------------------------------

    @Override
    public void removed(Player player) {
        // super.removed runs first on both sides; the config is only touched on the server.
        super.removed(player);

        if (player.level().isClientSide()) {
            return; // клиент не хранит конфиг, значит нечего сохранять
        }

        // The visible page lives only in the container, so it must be folded back into fullItems
        // first. Otherwise edits on the last shown page would be lost.
        saveCurrentPageIntoFullList();

        // Удаление дублей
        Set<String> uniqueIds = new LinkedHashSet<>();
        for (Object id : fullItems) {
            uniqueIds.add(id.toString());
        }

        CrbGuiHandler.saveItemList(new ArrayList<>(uniqueIds), player);
    }

    // ---------------------------------------------------------------------
    // Внутреннее состояние страниц
    // ---------------------------------------------------------------------

    /** Перелистывает на direction (±1) страниц в допустимых пределах. */
    private void turnPage(int direction) {
        // Must run before counting pages, because edits on this page change fullItems.size().
        saveCurrentPageIntoFullList();

        int totalPages = totalPages();
        // Если последняя страница заполнена целиком, разрешаем перейти
        // на следующую, пустую страницу для добавления предметов.
        boolean lastPageFull = !fullItems.isEmpty() && fullItems.size() % PAGE_SIZE == 0;
        int maxPage = lastPageFull ? totalPages : totalPages - 1;

        int newPage = page + direction;
        if (newPage < 0) {
            newPage = 0;
        } else if (newPage > maxPage) {
            newPage = maxPage;
        }

        loadPage(newPage);
    }

    /** Записывает содержимое 27 слотов текущей страницы обратно в fullItems. */
    private void saveCurrentPageIntoFullList() {
        // Both bounds are clamped to the list size. On the extra empty page, 27 ids gives start =
        // end = 27, so new entries are appended at the end.
        int pageStart = Math.min(page * PAGE_SIZE, fullItems.size());
        int pageEnd = Math.min(pageStart + PAGE_SIZE, fullItems.size());

        List<Object> pageNow = new ArrayList<>();
        // Slots are read in order and empty ones skipped, so gaps close up. Items in slots 0 and 5
        // become two adjacent entries. A page's share can shrink or grow, shifting the ids on
        // later pages.
        for (int i = 0; i < PAGE_SIZE; i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) {
                Object id = IdCompat.getKey(stack.getItem());
                if (id != null) {
                    pageNow.add(id);
                }
            }
        }

        // Отрезок текущей страницы заменяется её новым содержимым.
        List<Object> updated = new ArrayList<>(fullItems.subList(0, pageStart));
        updated.addAll(pageNow);
        if (pageEnd < fullItems.size()) {
            updated.addAll(fullItems.subList(pageEnd, fullItems.size()));
        }

        fullItems.clear();
        fullItems.addAll(updated);
    }

    /** Заполняет 27 слотов предметами страницы newPage. */
    private void loadPage(int newPage) {
        this.page = newPage;
        // Slot i shows entry page*27 + i.
        int start = newPage * PAGE_SIZE;

        for (int i = 0; i < PAGE_SIZE; i++) {
            int idx = start + i;
            if (idx < fullItems.size()) {
                // An id that resolves to no item shows as an empty slot. The next save reads the
                // slots, so that id is dropped from the list.
                Item item = IdCompat.getOptional(fullItems.get(idx)).orElse(null);
                container.setItem(i, item == null ? ItemStack.EMPTY : new ItemStack(item));
            } else {
                container.setItem(i, ItemStack.EMPTY);
            }
        }
        // Buttons are redrawn after every page load, including the first one in the constructor.
        updateButtons();
    }

    /** Перерисовывает кнопки навигации для актуального состояния страницы. */
    private void updateButtons() {
        int totalPages = totalPages();

        // Как в turnPage(): «Следующая» доступна и с полностью заполненной
        // последней страницы (за ней есть место для добавления).
        boolean lastPageFull = !fullItems.isEmpty() && fullItems.size() % PAGE_SIZE == 0;
        boolean canPrev = page > 0;
        // Must agree with maxPage in turnPage, or the arrow and the clamp would disagree. Example:
        // 54 ids on page index 1 means page + 1 == 2 == totalPages and the last page is full, so
        // Next is enabled.
        boolean canNext = (page + 1) < totalPages || ((page + 1) == totalPages && lastPageFull);

        container.setItem(BTN_PREV, buttonStack(
                canPrev ? Items.ARROW : Items.GRAY_DYE,
                Component.literal(canPrev ? "« Предыдущая страница" : "Это первая страница")));

        container.setItem(BTN_NEXT, buttonStack(
                canNext ? Items.ARROW : Items.GRAY_DYE,
                Component.literal(canNext ? "Следующая страница »" : "Это последняя страница")));

        container.setItem(BTN_INFO, buttonStack(
                Items.PAPER,
                Component.literal("Страница " + (page + 1) + " / " + Math.max(totalPages, 1))));

        // Заполняем нижний ряд декоративными заглушками.
        for (int i = BTN_PREV; i < TOTAL_SIZE; i++) {
            if (i == BTN_PREV || i == BTN_INFO || i == BTN_NEXT) {
                continue;
            }
            container.setItem(i, buttonStack(
                    Items.GRAY_STAINED_GLASS_PANE,
                    Component.literal(" ")));
        }
    }

    /**
     * Custom item names render in italic by default; the style switches that off for button
     * labels.
     */
    private static ItemStack buttonStack(Item item, Component name) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME,
                name.copy().withStyle(style -> style.withItalic(false)));
        return stack;
    }

    private int totalPages() {
        // Example: 0 ids → 1, 27 → 1, 28 → 2. Never below 1.
        return Math.max(1, (int) Math.ceil(fullItems.size() / (double) PAGE_SIZE));
    }
}
