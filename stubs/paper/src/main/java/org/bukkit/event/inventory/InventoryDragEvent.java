// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class InventoryDragEvent extends InventoryEvent {

    private final Set<Integer> rawSlots;
    private final ItemStack oldCursor;

    public InventoryDragEvent(Inventory inventory, Set<Integer> rawSlots, ItemStack oldCursor) {
        super(inventory);
        this.rawSlots = rawSlots;
        this.oldCursor = oldCursor;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }

    /** The stack the player drags. */
    public ItemStack getOldCursor() {
        return oldCursor;
    }
}
