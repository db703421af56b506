// Stand-in for the Paper API: a plain replacement that lets the plugin build and run here.
package org.bukkit.command;

/** A command that plugin.yml declares; the server hands it to its executor. */
public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
