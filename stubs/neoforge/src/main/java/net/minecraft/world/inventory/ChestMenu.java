// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/** The chest's rows of slots, then the player's inventory. */
public class ChestMenu extends AbstractContainerMenu {

    private final Container container;

    public ChestMenu(MenuType<?> menuType, int containerId, Inventory playerInventory, Container container, int rows) {
        super(menuType, containerId);
        this.container = container;
        addContainer(container);
        addContainer(playerInventory);
    }

    public Container getContainer() {
        return container;
    }
}
