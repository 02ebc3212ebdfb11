// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.command;

import java.util.List;

/** A command declared in plugin.yml; the server creates one for each. */
public final class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public void setExecutor(final CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(final TabCompleter completer) {
        this.completer = completer;
    }

    @Override
    public boolean execute(final CommandSender sender, final String commandLabel, final String[] args) {
        return this.executor.onCommand(sender, this, commandLabel, args);
    }

    public List<String> tabComplete(final CommandSender sender, final String alias, final String[] args) {
        return this.completer.onTabComplete(sender, this, alias, args);
    }
}
