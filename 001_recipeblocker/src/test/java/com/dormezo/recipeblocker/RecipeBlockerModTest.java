/*
 * Checks the recipe-blocking mod end to end on a NeoForge console harness: each test writes a TOML
 * config into a temporary server root, boots the harness with the mod class, types console lines
 * and checks the printed output, the captured error-stream log, the config on disk and the
 * RecipeManager. run clears only the output buffer, so the log holds everything logged since the
 * test began, across restarts.
 */
package com.dormezo.recipeblocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.neoforge.NeoForgeConsole;

/** Задачи мода N1-N6 через стенд NeoForge-сервера, который создаёт мод как NeoForge. */
class RecipeBlockerModTest {

    /**
     * Thirty IDs fill page 1 (slots 0-26, with 27-35 as the navigation row the tests click) and
     * three slots of page 2; subList(0, 27) gives exactly one full page instead.
     */
    private static final List<String> THIRTY = Stream.of("tnt", "tnt_minecart", "netherite_ingot", "iron_ingot",
            "diamond_sword", "stick", "iron_block", "raw_iron", "gold_ingot", "diamond", "diamond_pickaxe",
            "iron_sword", "torch", "oak_log", "oak_planks", "cobblestone", "stone", "furnace", "chest",
            "crafting_table", "bread", "wheat", "coal", "ladder", "bow", "string", "anvil", "beacon",
            "end_crystal", "shield").map(name -> "minecraft:" + name).toList();

    @TempDir
    Path dir;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Takes System.err, where the tests expect the mod's log lines; systemErr keeps the real
     * stream so it can be put back after each test.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream systemErr = System.err;
    private NeoForgeConsole server;

    @BeforeEach
    void captureLog() {
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restoreLog() {
        System.setErr(systemErr);
    }

    private Path configFile() {
        return dir.resolve("config/chaldrecipeblocker-server.toml");
    }

    private void writeConfig(List<String> blocked, String locale) throws Exception {
        Files.createDirectories(configFile().getParent());
        // E.g. blocked [minecraft:tnt, tnt] with locale en gives blockedItemIds =
        // ["minecraft:tnt", "tnt"] under [recipes] and locale = "en" under [general].
        Files.writeString(configFile(), "[recipes]\nblockedItemIds = ["
                + blocked.stream().map(id -> "\"" + id + "\"").collect(Collectors.joining(", "))
                + "]\n[general]\nlocale = \"" + locale + "\"\n");
    }

    private void start(List<String> blocked, String locale) throws Exception {
        // The file must exist before the harness loads the mod; a second start replaces server but
        // keeps both buffers.
        writeConfig(blocked, locale);
        server = new NeoForgeConsole(dir, RecipeBlockerMod.class.getName(),
                new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Выполняет строки консоли и возвращает то, что она напечатала. */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private String log() {
        return log.toString(StandardCharsets.UTF_8);
    }

    @Test
    void loadingWritesDefaultConfigAndLogsLoaded() throws Exception {
        // No config is written here, so the file read below is the default the mod creates on
        // load.
        server = new NeoForgeConsole(dir, RecipeBlockerMod.class.getName(), new PrintStream(output));
        String config = Files.readString(configFile());
        assertTrue(config.contains("blockedItemIds = []") && config.contains("locale = \"en\""), config);
        assertTrue(config.contains("#Формат: \"namespace:item_id\""), "comments are written");
        assertTrue(log().contains("[ChaldRecipeBlocker] Mod loaded."));
        assertEquals(8, run("recipes").lines().count());
    }

    @Test
    void blockedResultsLeaveByNameAndByTypeAtStartAndOnReload() throws Exception {
        // A valid ID, one that fails parsing (an uppercase letter and a space) and is logged, and
        // a bare name the test expects to be refused rather than read as minecraft:tnt.
        start(List.of("minecraft:iron_ingot", "minecraft:Bad Id", "tnt"), "en");
        RecipeManager recipes = server.server().getRecipeManager();
        String left = run("recipes");
        assertFalse(left.contains("-> minecraft:iron_ingot"), left);
        assertTrue(left.contains("minecraft:tnt -> minecraft:tnt"), "an entry without ':' is refused");
        // Blocking iron_ingot leaves 6 recipes, 5 crafting and no smelting, so results are removed
        // across recipe types.
        assertEquals(6, recipes.getRecipes().size());
        assertEquals(5, recipes.getAllRecipesFor(RecipeType.CRAFTING).size());
        assertTrue(recipes.getAllRecipesFor(RecipeType.SMELTING).isEmpty());
        assertTrue(log().contains("Некорректный ID предмета в конфиге, пропускаю: 'minecraft:Bad Id'"));
        assertFalse(Files.readString(configFile()).contains("\"tnt\""));

        // Rewriting the file alone changes nothing until reload, which brings iron_ingot back and
        // removes stick.
        writeConfig(List.of("minecraft:stick"), "en");
        left = run("reload", "recipes");
        assertTrue(left.contains("-> minecraft:iron_ingot") && !left.contains("-> minecraft:stick"), left);
    }

    @Test
    void guiOpensForLevelTwoPlayersOnly() throws Exception {
        start(List.of("minecraft:tnt", "mymod:gadget"), "en");
        // With a slash the line runs as a player without permission, so the requirement on gui
        // hides it and dispatch calls it unknown; without one the console passes the requirement
        // but has no player.
        assertEquals("[error] Unknown or incomplete command, see below for error\n", run("/crb gui"));
        assertEquals("[error] A player is required to run this command here\n", run("crb gui"));
        run("op");
        String menu = run("/crb gui");
        // The unregistered mymod:gadget gets no slot, so the listing jumps from slot 0 straight to
        // the navigation row.
        assertTrue(menu.startsWith("[menu] Chald Recipe Blocker\n  0 minecraft:tnt\n  27 "), menu);
        assertTrue(log().contains("Предмет 'mymod:gadget' из конфига не найден в реестре"));
    }

    @Test
    void navigationRowTurnsPagesWithinBoundsAndIgnoresOtherClicks() throws Exception {
        start(THIRTY, "en");
        run("op");
        assertTrue(run("/crb gui").contains("\"Страница 1 / 2\""));
        // Slot 27 pages back and 35 forward; each stops at its end.
        assertTrue(run("click 27").contains("\"Страница 1 / 2\""), "no page before the first");
        assertTrue(run("click 35").contains("\"Страница 2 / 2\""));
        assertTrue(run("click 35").contains("\"Страница 2 / 2\""), "no page after a part-filled last page");
        assertTrue(run("click 27").contains("\"Страница 1 / 2\""));
        // Slot 30 is navigation-row filler, so a put leaves the pane.
        assertTrue(run("put 30 minecraft:tnt").contains("  30 minecraft:gray_stained_glass_pane"));
        // A put shows the item in the slot while the cursor keeps it; clicking a page slot hands
        // nothing out.
        String put = run("put 0 minecraft:bread");
        assertTrue(put.contains("  0 minecraft:bread\n") && put.endsWith("[cursor] minecraft:bread\n"), "the player keeps the stack");
        assertFalse(run("click 1").contains("[cursor]"), "nothing handed out of a page slot");

        start(THIRTY.subList(0, 27), "en");
        run("op", "/crb gui");
        String empty = run("click 35");
        assertTrue(empty.contains("\"« Предыдущая страница\"") && !empty.contains("  0 "), "an empty page after a full one");
    }

    @Test
    void closingSavesEveryPageOnceAndFiltersAtOnce() throws Exception {
        // 28 IDs: 27 on page 1 and minecraft:shield alone at slot 0 of page 2.
        start(THIRTY.stream().filter(id -> !id.endsWith(":tnt") && !id.endsWith(":stick")).toList(), "en");
        run("op", "/crb gui", "click 35", "put 1 minecraft:tnt", "put 2 minecraft:tnt", "put 3 minecraft:stick");
        // 28 + tnt + stick = 30; the second tnt is not counted, and page 1, never visited again,
        // is saved too.
        assertEquals("[chat] Saved: 30 item(s) blocked, recipes updated.\n", run("close"));
        String config = Files.readString(configFile());
        assertTrue(config.contains("\"minecraft:shield\", \"minecraft:tnt\", \"minecraft:stick\"]"), config);
        // Matching tnt plus a closing quote skips tnt_minecart; with limit -1, pieces minus one is
        // the number of occurrences.
        assertEquals(1, config.split("minecraft:tnt\"", -1).length - 1);
        String left = run("recipes");
        // The newline after tnt keeps the tnt_minecart recipe from matching.
        assertFalse(left.contains("-> minecraft:tnt\n") || left.contains("-> minecraft:stick"), left);
        assertTrue(log().contains("Black list saved from the GUI: 30 item(s)"));

        run("/crb gui", "click 35", "click 1", "close");
        assertTrue(run("recipes").contains("minecraft:tnt -> minecraft:tnt"), "an unblocked recipe is back");
        // Clicking tnt away leaves 29 blocked IDs, so only the tnt crafting recipe remains.
        assertEquals(1, server.server().getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING).size());
    }

    @Test
    void localePicksMessagesAndUnknownFallsBackToEnglishWithOneWarning() throws Exception {
        start(List.of(), "ru");
        assertTrue(run("op", "/crb gui", "close").endsWith("[chat] Сохранено: заблокировано предметов: 0, рецепты обновлены.\n"));

        start(List.of(), "de");
        String chat = run("op", "/crb gui", "close", "/crb gui", "close");
        assertTrue(chat.endsWith("[chat] Saved: 0 item(s) blocked, recipes updated.\n"), chat);
        // Two saves, one warning: two pieces mean one occurrence, and the earlier ru start added
        // none to the shared log.
        assertEquals(2, log().split("Unknown locale 'de'", -1).length, "warned exactly once");
    }
}
