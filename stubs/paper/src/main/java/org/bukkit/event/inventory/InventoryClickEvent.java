// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

public final class InventoryClickEvent extends InventoryEvent {

    private final int rawSlot;

    public InventoryClickEvent(Inventory inventory, int rawSlot) {
        super(inventory);
        this.rawSlot = rawSlot;
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
