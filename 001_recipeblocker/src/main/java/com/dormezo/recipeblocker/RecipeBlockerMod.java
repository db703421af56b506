/*
 * Sets up the mod when it loads: it registers the config file, subscribes this instance to the
 * NeoForge event bus, and passes reload-listener setup to ReloadListenerCompat, which later runs
 * the recipe filter. It also adds the /crb gui command, limited to permission level 2, which opens
 * a paged menu of blocked item IDs.
 */
package com.dormezo.recipeblocker;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

@Mod(RecipeBlockerMod.MOD_ID)
public class RecipeBlockerMod {
    public static final String MOD_ID = "chaldrecipeblocker";

    private static final Logger LOGGER = LogUtils.getLogger();

    public RecipeBlockerMod(ModContainer modContainer) {
        // Регистрируем файл конфигурации.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC, "chaldrecipeblocker-server.toml");

        // Registering the instance lets the @SubscribeEvent method below receive
        // RegisterCommandsEvent; without it /crb is never added.
        NeoForge.EVENT_BUS.register(this);

        // Хук отлова рецептов для разных версий NeoForge (новый/старый API - в ReloadListenerCompat).
        ReloadListenerCompat.register(NeoForge.EVENT_BUS);

        LOGGER.info(Lang.get("mod.loaded"));
    }

    // Регистрация команды /crb gui
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
                Commands.literal("crb")
                        .requires(PermissionCompat.requiresLevel(2))
                        .then(Commands.literal("gui")
                                .executes(ctx -> {
                                    // This throws when the command source is not a player, such as
                                    // the server console, so the command fails instead of opening
                                    // a menu.
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();

                                    // Снимок текущего чёрного списка для меню
                                    List<String> ids = List.copyOf(Config.BLOCKED_ITEM_IDS.get());

                                    // The menu factory captures the copied list, so the menu shows
                                    // the IDs as they were when the command ran, not later config
                                    // edits.
                                    player.openMenu(new SimpleMenuProvider(
                                            (containerId, inventory, p) -> new CrbPagedMenu(containerId, inventory, ids),
                                            Component.literal("Chald Recipe Blocker")
                                    ));
                                    // Returning 1 reports one success to Brigadier.
                                    return 1;
                                })
                        )
        );
    }
}
