// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu whose slots are its containers' slots, one container after another. */
public abstract class AbstractContainerMenu {

    private final List<Container> containers = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
    }

    protected void addContainer(Container container) {
        containers.add(container);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /** PICKUP swaps the carried stack with the slot's stack. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // The button is ignored and stacks are plainly swapped. Minecraft's PICKUP uses the button
        // and merges matching stacks.
        if (clickType != ClickType.PICKUP || slotId < 0) {
            return;
        }
        for (Container container : containers) {
            if (slotId < container.getContainerSize()) {
                ItemStack inSlot = container.getItem(slotId);
                container.setItem(slotId, carried);
                carried = inSlot;
                return;
            }
            slotId -= container.getContainerSize();
        }
    }

    public void removed(Player player) {
        carried = ItemStack.EMPTY;
    }
}
