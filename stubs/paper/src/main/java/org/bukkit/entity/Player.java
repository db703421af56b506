// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.entity;

public interface Player extends HumanEntity {
}
