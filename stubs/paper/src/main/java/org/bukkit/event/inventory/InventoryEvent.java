// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** An event on the top inventory of an open window; a cancelled one leaves the window as it was. */
public abstract class InventoryEvent extends Event {

    private final Inventory inventory;
    private boolean cancelled;

    protected InventoryEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
