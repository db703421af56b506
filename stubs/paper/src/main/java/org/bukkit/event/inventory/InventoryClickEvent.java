// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class InventoryClickEvent extends InventoryEvent {

    private final int rawSlot;
    private final ItemStack cursor;

    public InventoryClickEvent(Inventory inventory, int rawSlot, ItemStack cursor) {
        super(inventory);
        this.rawSlot = rawSlot;
        this.cursor = cursor;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** The stack on the player's cursor, or null. */
    public ItemStack getCursor() {
        return cursor;
    }
}
