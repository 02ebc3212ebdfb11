/*
 * Handles /mobdrops. With no argument, or with an unrecognised first argument, it opens the
 * collection GUI. The arguments reload, regenerate and info each go to their own handler. Opening
 * the GUI and info require mobdrops.use, while reload and regenerate require mobdrops.admin; a
 * sender without the permission gets a message and nothing else happens. onCommand returns true on
 * every path, so Bukkit never prints the usage text.
 */
package dev.tino.mobdroprandomizer.command;

import dev.tino.mobdroprandomizer.MobDropRandomizerPlugin;
import dev.tino.mobdroprandomizer.config.ConfigManager;
import dev.tino.mobdroprandomizer.gui.GuiManager;
import dev.tino.mobdroprandomizer.mapping.DiscoveryManager;
import dev.tino.mobdroprandomizer.mapping.MappingManager;
import dev.tino.mobdroprandomizer.util.EntityTypeUtil;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the {@code /mobdrops} command and its sub-commands:
 * {@code reload}, {@code regenerate} and {@code info}.
 */
public final class MobDropsCommand implements CommandExecutor {

    /**
     * Chat prefix built from section-sign formatting codes; the trailing reset code makes the
     * message text that follows start unformatted.
     */
    private static final String PREFIX = "\u00A78[\u00A7bMobDropRandomizer\u00A78] \u00A7r";

    private final MobDropRandomizerPlugin plugin;
    private final ConfigManager config;
    private final MappingManager mappingManager;
    private final DiscoveryManager discoveryManager;
    private final GuiManager guiManager;

    public MobDropsCommand(MobDropRandomizerPlugin plugin,
                           ConfigManager config,
                           MappingManager mappingManager,
                           DiscoveryManager discoveryManager,
                           GuiManager guiManager) {
        this.plugin = plugin;
        this.config = config;
        this.mappingManager = mappingManager;
        this.discoveryManager = discoveryManager;
        this.guiManager = guiManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            handleOpen(sender);
            return true;
        }
        // Lower-casing with Locale.ROOT makes sub-commands case-insensitive regardless of server
        // locale, so "RELOAD" and "Reload" both reach handleReload.
        String sub = args[0].toLowerCase(Locale.ROOT);
        switch (sub) {
            case "reload" -> handleReload(sender);
            case "regenerate" -> handleRegenerate(sender);
            case "info" -> handleInfo(sender);
            // Any other word, for example "/mobdrops foo", falls back to opening the GUI instead
            // of reporting an error.
            default -> handleOpen(sender);
        }
        return true;
    }

    private void handleOpen(CommandSender sender) {
        if (!sender.hasPermission("mobdrops.use")) {
            sender.sendMessage(PREFIX + "\u00A7cYou do not have permission to do that.");
            return;
        }
        // Console and command blocks pass the permission check but are stopped here, because the
        // GUI needs a player with a world.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(PREFIX + "\u00A7cOnly players can open the Mob Collection GUI.");
            return;
        }
        // The GUI always opens on the first page (index 0) and for the world the player is
        // standing in.
        this.guiManager.open(player, player.getWorld().getName(), 0);
    }

    private void handleReload(CommandSender sender) {
        if (!sender.hasPermission("mobdrops.admin")) {
            sender.sendMessage(PREFIX + "\u00A7cYou do not have permission to do that.");
            return;
        }
        // Reloading only rereads config.yml; existing drop mappings and discovery data are left as
        // they are.
        this.config.load();
        sender.sendMessage(PREFIX + "\u00A7aConfiguration reloaded.");
    }

    private void handleRegenerate(CommandSender sender) {
        if (!sender.hasPermission("mobdrops.admin")) {
            sender.sendMessage(PREFIX + "\u00A7cYou do not have permission to do that.");
            return;
        }
        // Only worlds that pass isWorldActive are regenerated and counted. With an empty worlds
        // list every loaded world is active, so three loaded worlds give a count of 3.
        int count = 0;
        for (World world : Bukkit.getWorlds()) {
            if (this.config.isWorldActive(world.getName())) {
                this.mappingManager.regenerate(world.getName());
                count++;
            }
        }
        sender.sendMessage(PREFIX + "\u00A7aGenerated a brand new mob drop mapping for \u00A7f"
            + count + " \u00A7aworld(s).");
    }

    private void handleInfo(CommandSender sender) {
        if (!sender.hasPermission("mobdrops.use")) {
            sender.sendMessage(PREFIX + "\u00A7cYou do not have permission to do that.");
            return;
        }
        sender.sendMessage(PREFIX + "\u00A77Version: \u00A7f" + this.plugin.getDescription().getVersion());
        sender.sendMessage(PREFIX + "\u00A77Status: " + (this.config.isEnabled()
            ? "\u00A7aenabled" : "\u00A7cdisabled"));
        sender.sendMessage(PREFIX + "\u00A77Active worlds: \u00A7f"
            + (this.config.getWorlds().isEmpty() ? "all" : this.config.getWorlds()));
        sender.sendMessage(PREFIX + "\u00A77Boss drops randomized: \u00A7f" + this.config.isReplaceBossDrops());
        sender.sendMessage(PREFIX + "\u00A77Player kills only: \u00A7f" + this.config.isReplacePlayerKillsOnly());
        sender.sendMessage(PREFIX + "\u00A77Mob pool size: \u00A7f" + EntityTypeUtil.droppableTypes().size());
        // The per-world discovery line is only sent to players, since other senders have no
        // current world to look up.
        if (sender instanceof Player player) {
            int discovered = this.discoveryManager.getDiscovered(player.getWorld().getName()).size();
            sender.sendMessage(PREFIX + "\u00A77Discovered in \u00A7f" + player.getWorld().getName()
                + "\u00A77: \u00A7f" + discovered + " \u00A77/ \u00A7f"
                + EntityTypeUtil.droppableTypes().size());
        }
    }
}
