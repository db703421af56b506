// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.inventory.meta;

public final class ItemMeta {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
