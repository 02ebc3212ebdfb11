/*
 * Keeps, for each world, the set of discovered mob types as a YAML list of enum names in its own
 * file under the plugin's data folder. DiscoveryManager uses load to fill its cache the first time
 * a world is queried, and calls save whenever a type is newly added.
 */
package dev.tino.mobdroprandomizer.mapping;

import dev.tino.mobdroprandomizer.MobDropRandomizerPlugin;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

/**
 * A small per-world store of the mob types that have been discovered,
 * persisted under {@code data/discovered/<world>.yml}.
 */
public final class DiscoveryStorage {

    private final MobDropRandomizerPlugin plugin;
    private final File discoveredDir;

    public DiscoveryStorage(MobDropRandomizerPlugin plugin) {
        this.plugin = plugin;
        this.discoveredDir = new File(
                plugin.getDataFolder(), "data" + File.separator + "discovered");
        if (!discoveredDir.exists() && !discoveredDir.mkdirs()) {
            plugin.getLogger().warning("Could not create data/discovered directory: " + discoveredDir);
        }
    }

    /** Loads the discovered set for a world, or an empty set if none. */
    public Set<EntityType> load(String world) {
        // A missing file yields this empty but mutable set rather than null, so callers can add to
        // it directly.
        Set<EntityType> discovered = EnumSet.noneOf(EntityType.class);
        File file = fileFor(world);
        if (!file.exists()) {
            return discovered;
        }
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        for (String name : yaml.getStringList("discovered")) {
            try {
                // Names must match the enum constant exactly, so an entry such as "zombie" is
                // skipped, and it is dropped from the file on the next save.
                discovered.add(EntityType.valueOf(name));
            } catch (IllegalArgumentException ex) {
                plugin.getLogger().warning(
                        "Invalid discovered entry '" + name + "' in " + file.getName() + ", skipping.");
            }
        }
        return discovered;
    }

    /** Persists the discovered set for a world. */
    public synchronized void save(String world, Set<EntityType> discovered) {
        YamlConfiguration yaml = new YamlConfiguration();
        // Sorting by name keeps the file stable; for example, {ZOMBIE, BAT} is written as BAT,
        // ZOMBIE.
        yaml.set("discovered", discovered.stream().map(Enum::name).sorted().toList());
        try {
            yaml.save(fileFor(world));
        } catch (IOException ex) {
            plugin.getLogger().log(Level.WARNING, "Could not save discovered mobs for world '" + world + "'", ex);
        }
    }

    private File fileFor(String world) {
        return new File(discoveredDir, world + ".yml");
    }
}
