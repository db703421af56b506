// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
