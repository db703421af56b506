// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {

    public static final MenuType<ChestMenu> GENERIC_9x4 = new MenuType<>();
}
