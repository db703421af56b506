// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
