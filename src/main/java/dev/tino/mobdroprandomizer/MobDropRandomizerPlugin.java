/*
 * Builds the plugin's components when the server enables it. Settings load first. Storage-backed
 * mapping and discovery managers come next, then the drop and GUI managers that are handed those,
 * then the death and GUI listeners and the mobdrops command. Each constructor receives components
 * that already exist, so this order is required. The getters expose the same instances afterwards
 * and return null if called before onEnable has run.
 */
package dev.tino.mobdroprandomizer;

import dev.tino.mobdroprandomizer.command.MobDropsCommand;
import dev.tino.mobdroprandomizer.command.MobDropsTabCompleter;
import dev.tino.mobdroprandomizer.config.ConfigManager;
import dev.tino.mobdroprandomizer.drop.MobDropManager;
import dev.tino.mobdroprandomizer.gui.GuiListener;
import dev.tino.mobdroprandomizer.gui.GuiManager;
import dev.tino.mobdroprandomizer.listener.MobDeathListener;
import dev.tino.mobdroprandomizer.mapping.DiscoveryManager;
import dev.tino.mobdroprandomizer.mapping.DiscoveryStorage;
import dev.tino.mobdroprandomizer.mapping.MappingManager;
import dev.tino.mobdroprandomizer.mapping.StorageManager;
import dev.tino.mobdroprandomizer.util.EntityTypeUtil;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main entry point of the MobDropRandomizer plugin.
 *
 * <p>Wires up all internal components, registers the event listeners & command
 * and exposes accessors for the various managers.</p>
 */
public final class MobDropRandomizerPlugin extends JavaPlugin {

    /**
     * All manager fields are assigned only inside onEnable and are never reassigned, so every
     * listener and command shares one instance of each.
     */
    private ConfigManager configManager;
    private StorageManager storageManager;
    private MappingManager mappingManager;
    private DiscoveryStorage discoveryStorage;
    private DiscoveryManager discoveryManager;
    private MobDropManager dropManager;
    private GuiManager guiManager;

    @Override
    public void onEnable() {
        // Configuration (must be created first since other components depend on it)
        this.configManager = new ConfigManager(this);
        // Loading happens before any listener or command is registered, so the first event or
        // command already sees populated settings rather than default field values.
        this.configManager.load();

        // Persistence: per-world drop mapping & discovery flags
        this.storageManager = new StorageManager(this);
        // The mapping manager takes only the storage manager, so it depends on persistence but not
        // on configuration.
        this.mappingManager = new MappingManager(this.storageManager);

        this.discoveryStorage = new DiscoveryStorage(this);
        this.discoveryManager = new DiscoveryManager(this.discoveryStorage);

        // Gameplay
        this.dropManager = new MobDropManager(this.configManager, this.mappingManager, getLogger());
        this.guiManager = new GuiManager(this.configManager, this.mappingManager,
            this.discoveryManager, this.dropManager);

        // Listeners
        getServer().getPluginManager().registerEvents(
            new MobDeathListener(this.configManager, this.dropManager, this.discoveryManager), this);
        getServer().getPluginManager().registerEvents(new GuiListener(this.guiManager), this);

        // Command
        MobDropsCommand executor = new MobDropsCommand(this, this.configManager,
            this.mappingManager, this.discoveryManager, this.guiManager);
        // Bukkit returns null when the command is missing from plugin.yml; the plugin still
        // enables, just without a command executor.
        PluginCommand command = getCommand("mobdrops");
        if (command != null) {
            command.setExecutor(executor);
            command.setTabCompleter(new MobDropsTabCompleter());
        }

        // The reported count is the size of the droppable-type pool, the same figure the info
        // command shows as the pool size.
        getLogger().info("MobDropRandomizer enabled - " + EntityTypeUtil.droppableTypes().size()
            + " mob types in the drop pool.");
    }

    public ConfigManager getConfigManager() {
        return this.configManager;
    }

    public MappingManager getMappingManager() {
        return this.mappingManager;
    }

    public DiscoveryManager getDiscoveryManager() {
        return this.discoveryManager;
    }

    public GuiManager getGuiManager() {
        return this.guiManager;
    }
}
