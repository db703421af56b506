// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
