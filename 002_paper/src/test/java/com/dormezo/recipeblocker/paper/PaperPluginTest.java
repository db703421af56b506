/*
 * Checks the Paper plugin end to end on a Paper console harness: each test may write config.yml
 * under the plugin folder in a temporary root, enables the plugin by building the harness, types
 * console lines and checks what was printed and the file on disk. Lines with a slash act as a
 * player, and no op is issued before they open the GUI; lines without one act as the console.
 */
package com.dormezo.recipeblocker.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.paper.PaperConsole;

/** Задачи плагина P1-P7 через стенд Paper-сервера, который включает плагин как Paper. */
class PaperPluginTest {

    @TempDir
    Path dir;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private PaperConsole server;

    private Path configFile() {
        return dir.resolve("plugins/ChaldRecipeBlocker/config.yml");
    }

    private void start(String config) throws Exception {
        // Null writes nothing, so the plugin saves its default config on enable.
        if (config != null) {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), config);
        }
        server = new PaperConsole(dir, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Выполняет строки консоли и возвращает то, что она напечатала. */
    private String run(String... lines) {
        // Cleared first so the result holds only what these lines printed.
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private static String blocked(List<String> ids) {
        // Unquoted YAML flow list; e.g. [minecraft:tnt, tnt] gives blocked-item-ids:
        // [minecraft:tnt, tnt] followed by locale: en.
        return "blocked-item-ids: [" + String.join(", ", ids) + "]\nlocale: en\n";
    }

    @Test
    void enablingSavesDefaultConfigAndRemovesConfiguredRecipes() throws Exception {
        start(null);
        assertTrue(Files.readString(configFile()).contains("blocked-item-ids: []"));
        // The trailing newline matches the tnt line itself, not tnt_minecart.
        assertTrue(run("recipes").contains("minecraft:tnt\n"));

        start(blocked(List.of("minecraft:iron_ingot")));
        String recipes = run("recipes");
        assertFalse(recipes.contains("minecraft:iron_ingot"), "both iron_ingot recipes removed");
        assertTrue(recipes.contains("minecraft:tnt"));
    }

    @Test
    void crbWithoutOrWithUnknownArgumentAnswersUsage() throws Exception {
        start(null);
        // No argument and an unknown argument each print the usage line once.
        assertEquals("[chat] Usage: /crb gui | /crb reload\n".repeat(2), run("/crb", "/crb foo"));
    }

    @Test
    void guiOpensForPlayerWithKnownItemsOnlyAndConsoleIsRefused() throws Exception {
        start(blocked(List.of("minecraft:tnt", "tnt", "nosuchmod:gadget")));
        String window = run("/crb gui");
        // Unlike the NeoForge mod, the bare name tnt is kept as minecraft:tnt and the duplicate
        // takes its own slot 1; the unknown gadget gets no slot.
        assertTrue(window.startsWith("[window] Chald Recipe Blocker\n  0 minecraft:tnt\n  1 minecraft:tnt\n  27 "), window);
        assertFalse(window.contains("gadget"));
        // The console's refusal carries no [chat] prefix.
        assertEquals("Only a player can open the GUI.\n", run("crb gui"));
    }

    @Test
    void bottomRowIsGuardedAndItemSlotsAreFree() throws Exception {
        start(null);
        run("/crb gui");
        String put = run("put 0 minecraft:tnt");
        assertTrue(put.contains("  0 minecraft:tnt\n") && put.endsWith("[cursor] minecraft:tnt\n"), "the player keeps the stack");
        // The bottom row is guarded: a put at 28 is cancelled.
        assertFalse(run("put 28 minecraft:stick").contains("  28 minecraft:stick"), "bottom-row click cancelled");
        String refused = run("drag minecraft:stick 5 30");
        // A drag touching one bottom-row slot is cancelled whole, so slot 5 stays empty too.
        assertFalse(refused.contains("  5 minecraft:stick") || refused.contains("  30 minecraft:stick"), "drag onto the bottom row cancelled");
        String dragged = run("drag minecraft:stick 5 6");
        // A drag over item slots only goes through, and the cursor keeps its stack.
        assertTrue(dragged.contains("  6 minecraft:stick\n") && dragged.endsWith("[cursor] minecraft:stick\n"));
        String taken = run("click 0");
        assertFalse(taken.contains("  0 minecraft:tnt") || taken.contains("[cursor]"), "the slot is cleared, nothing handed out");
    }

    @Test
    void arrowsTurnPagesWithinBounds() throws Exception {
        // Thirty material keys give two pages, 27 items and 3.
        List<String> thirty = Arrays.stream(Material.values()).skip(5).limit(30)
                .map(material -> material.getKey().toString()).collect(Collectors.toList());
        start(blocked(thirty));
        assertTrue(run("/crb gui").contains("\"Page 1 / 2\""));
        assertTrue(run("click 27").contains("\"Page 1 / 2\""), "no page before the first");
        assertTrue(run("click 35").contains("\"Page 2 / 2\""));
        assertTrue(run("click 35").contains("\"Page 2 / 2\""), "no page after a part-filled last page");
        assertTrue(run("click 27").contains("\"Page 1 / 2\""));
        run("close");

        start(blocked(thirty.subList(0, 27)));
        run("/crb gui");
        String empty = run("click 35");
        // One full page, then an empty second page showing only its back arrow.
        assertTrue(empty.contains("\"« Previous page\"") && !empty.contains("  0 "), "an empty page after a full one");
    }

    @Test
    void closingSavesEveryPageOnceAndFiltersAgain() throws Exception {
        start(null);
        run("/crb gui", "put 0 minecraft:tnt", "put 1 minecraft:tnt", "put 2 minecraft:stick");
        String chat = run("close");
        // The second tnt is not saved again, and the reply counts 2 removed recipes.
        assertTrue(chat.startsWith("[chat] Saved: ") && chat.contains("2 recipe(s) removed"), chat);
        // Saved as a YAML block list in slot order, with tnt once.
        assertEquals(List.of("blocked-item-ids:", "- minecraft:tnt", "- minecraft:stick"),
                Files.readAllLines(configFile()).subList(0, 3));
        String recipes = run("recipes");
        assertFalse(recipes.contains("minecraft:tnt\n") || recipes.contains("minecraft:stick"));

        // The saved list holds tnt then stick, so clicking slots 0 and 1 clears both.
        run("/crb gui", "click 0", "click 1", "close");
        recipes = run("recipes");
        assertTrue(recipes.contains("minecraft:tnt\n") && recipes.contains("minecraft:stick"), "unblocked recipes are back");
    }

    @Test
    void reloadRereadsConfigAndMessages() throws Exception {
        start(null);
        Files.writeString(configFile(), "blocked-item-ids: [minecraft:stick]\nlocale: ru\n");
        // Console reload rereads both the block list and the locale, so the reply is Russian: one
        // item, one recipe.
        assertEquals("config.yml перечитан: заблокировано предметов: 1, удалено рецептов: 1.\n", run("crb reload"));
        assertFalse(run("recipes").contains("minecraft:stick"));
    }

    @Test
    void unknownLocaleFallsBackToEnglish() throws Exception {
        start("blocked-item-ids: []\nlocale: de\n");
        // de is unknown, so English text answers.
        assertEquals("[chat] Usage: /crb gui | /crb reload\n", run("/crb"));
    }
}
