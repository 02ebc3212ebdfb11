// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Called by {@link JavaPluginLoader} before onEnable. */
    final void init(final Server server, final PluginDescriptionFile description, final File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // A plain anonymous logger; Bukkit gives each plug-in a logger that prefixes records with
        // its name.
        this.logger = Logger.getAnonymousLogger();
    }

    public void onEnable() {
    }

    public final Server getServer() {
        return this.server;
    }

    public final PluginDescriptionFile getDescription() {
        return this.description;
    }

    public final File getDataFolder() {
        return this.dataFolder;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public PluginCommand getCommand(final String name) {
        return this.server.getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            reloadConfig();
        }
        return this.config;
    }

    /** Reads config.yml from the data folder again. */
    public void reloadConfig() {
        // Only the file in the data folder is read; Bukkit also sets the bundled config.yml as
        // defaults, so here a missing key has no default.
        this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
    }

    /** Copies the bundled config.yml into the data folder, unless one is there already. */
    public void saveDefaultConfig() {
        final File file = new File(this.dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(this.dataFolder.toPath());
            Files.copy(in, file.toPath());
        } catch (IOException ex) {
            this.logger.log(Level.SEVERE, "Could not save config.yml to " + file, ex);
        }
    }
}
