// Stand-in for a NeoForge server: constructs the mod as NeoForge does and plays one player from standard input.
package stubs.neoforge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Lines read: {@code /...} (the player types it), {@code op} / {@code deop}, {@code reload},
 * {@code put <slot> <item-id>}, {@code click <slot>}, {@code close}, {@code recipes}; any other line
 * runs as a console command.
 */
public final class NeoForgeConsole {

    private final PrintStream out;
    private final Path configDir;
    private final MinecraftServer server = new MinecraftServer();
    private final ModContainer modContainer = new ModContainer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<RecipeHolder<?>> vanillaRecipes = List.of(
            recipe("tnt", RecipeType.CRAFTING, Items.TNT),
            recipe("tnt_minecart", RecipeType.CRAFTING, Items.TNT_MINECART),
            recipe("netherite_ingot", RecipeType.CRAFTING, Items.NETHERITE_INGOT),
            recipe("iron_ingot_from_iron_block", RecipeType.CRAFTING, Items.IRON_INGOT),
            recipe("iron_ingot_from_smelting_raw_iron", RecipeType.SMELTING, Items.IRON_INGOT),
            recipe("diamond_sword", RecipeType.CRAFTING, Items.DIAMOND_SWORD),
            recipe("netherite_sword_smithing", RecipeType.SMITHING, Items.NETHERITE_SWORD),
            recipe("stick", RecipeType.CRAFTING, Items.STICK));
    private final ServerPlayer player = new ConsolePlayer();
    private int playerLevel;
    private String menuTitle;

    /** Starts the server in serverDir, constructs the mod class as NeoForge does and runs the first reload. */
    public NeoForgeConsole(Path serverDir, String modClass, PrintStream out) throws Exception {
        this.out = out;
        this.configDir = Files.createDirectories(serverDir.resolve("config"));
        // Only a constructor taking just the ModContainer is tried; NeoForge also accepts ones
        // with the mod event bus or Dist.
        Class.forName(modClass).getConstructor(ModContainer.class).newInstance(modContainer);
        loadConfigs();
        // Commands are registered once; the game fires this event again with a fresh dispatcher on
        // each data reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        reloadData();
    }

    public static void main(String[] args) throws Exception {
        NeoForgeConsole server = new NeoForgeConsole(Path.of(args[0]), args[1], System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.run(line);
        }
    }

    public MinecraftServer server() {
        return server;
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "op" -> playerLevel = 4;
            case "deop" -> playerLevel = 0;
            case "reload" -> {
                loadConfigs();
                reloadData();
            }
            case "put" -> item(words[2]).ifPresent(item -> click(Integer.parseInt(words[1]), new ItemStack(item)));
            case "click" -> click(Integer.parseInt(words[1]), ItemStack.EMPTY);
            case "close" -> player.closeContainer();
            case "recipes" -> server.getRecipeManager().getRecipes().forEach(recipe ->
                    out.println(recipe.id() + " -> " + key(recipe.value().getResultItem(null))));
            default -> command(line.trim(), line.startsWith("/") ? new CommandSourceStack(player, playerLevel)
                    : new CommandSourceStack(null, 4));
        }
    }

    private void loadConfigs() {
        modContainer.getConfigs().forEach((fileName, spec) -> spec.load(configDir.resolve(fileName)));
    }

    /** Rebuilds the recipes from the vanilla list and runs the reload listeners the mods add. */
    private void reloadData() {
        // Recipes come from this fixed list, not from data packs as in the game.
        server.getRecipeManager().replaceRecipes(vanillaRecipes);
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(
                new AddReloadListenerEvent(new ReloadableServerResources(server.getRecipeManager())));
        // Each listener runs at once on this thread with a null resource manager and profiler, not
        // in the game's staged reload.
        event.getListeners().forEach(listener -> listener.reload(null, null));
    }

    private void command(String input, CommandSourceStack source) {
        try {
            dispatcher.execute(input.startsWith("/") ? input.substring(1) : input, source);
        } catch (CommandSyntaxException e) {
            out.println("[error] " + e.getMessage());
        }
    }

    /** Carries the stack and clicks the slot through the open menu. */
    private void click(int slot, ItemStack carried) {
        if (!(player.containerMenu instanceof ChestMenu menu)) {
            out.println("[error] no menu is open");
            return;
        }
        menu.setCarried(carried);
        menu.clicked(slot, 0, ClickType.PICKUP, player);
        printMenu();
        if (!menu.getCarried().isEmpty()) {
            out.println("[cursor] " + key(menu.getCarried()));
        }
    }

    private Optional<Item> item(String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        Optional<Item> item = key == null ? Optional.empty() : BuiltInRegistries.ITEM.getOptional(key);
        if (item.isEmpty()) {
            out.println("[error] unknown item: " + id);
        }
        return item;
    }

    private void printMenu() {
        Container container = ((ChestMenu) player.containerMenu).getContainer();
        out.println("[menu] " + menuTitle);
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.getItem(slot);
            if (!stack.isEmpty()) {
                Component name = stack.get(DataComponents.CUSTOM_NAME);
                out.println("  " + slot + " " + key(stack) + (name == null ? "" : " \"" + name.getString() + "\""));
            }
        }
    }

    private static ResourceLocation key(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    private static RecipeHolder<?> recipe(String name, RecipeType<?> type, Item result) {
        Recipe<Object> recipe = new Recipe<>() {
            @Override
            public ItemStack getResultItem(HolderLookup.Provider registries) {
                return new ItemStack(result);
            }

            @Override
            public RecipeType<?> getType() {
                return type;
            }
        };
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("minecraft", name), recipe);
    }

    private final class ConsolePlayer extends ServerPlayer {

        ConsolePlayer() {
            super(server);
        }

        @Override
        public OptionalInt openMenu(MenuProvider provider) {
            OptionalInt id = super.openMenu(provider);
            menuTitle = provider.getDisplayName().getString();
            printMenu();
            return id;
        }

        @Override
        public void sendSystemMessage(Component message) {
            out.println("[chat] " + message.getString());
        }
    }
}
