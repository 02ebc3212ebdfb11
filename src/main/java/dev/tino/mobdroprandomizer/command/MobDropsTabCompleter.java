package dev.tino.mobdroprandomizer.command;

import java.util.List;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the sub-commands of {@code /mobdrops} that {@link MobDropsCommand} handles.
 */
public final class MobDropsTabCompleter implements TabCompleter {

    private static final List<String> SUB_COMMANDS = List.of("reload", "regenerate", "info");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is a sub-command; later arguments get no suggestions.
        if (args.length != 1) {
            return List.of();
        }
        String typed = args[0].toLowerCase(Locale.ROOT);
        return SUB_COMMANDS.stream().filter(sub -> sub.startsWith(typed)).toList();
    }
}
