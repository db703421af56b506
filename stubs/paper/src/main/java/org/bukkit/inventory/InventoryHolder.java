// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
