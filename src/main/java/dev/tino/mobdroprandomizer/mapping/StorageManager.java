package dev.tino.mobdroprandomizer.mapping;

import dev.tino.mobdroprandomizer.MobDropRandomizerPlugin;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

/**
 * Persists per-world mob drop mappings using one flat YAML file per world
 * under {@code data/mappings/<world>.yml}.
 */
public final class StorageManager {

    private final MobDropRandomizerPlugin plugin;
    private final File mappingsDir;

    public StorageManager(MobDropRandomizerPlugin plugin) {
        this.plugin = plugin;
        // Separate from data/discovered, so mappings and discovery files for the same world never
        // collide.
        this.mappingsDir = new File(plugin.getDataFolder(), "data" + File.separator + "mappings");
        if (!mappingsDir.exists() && !mappingsDir.mkdirs()) {
            plugin.getLogger().warning("Could not create data/mappings directory: " + mappingsDir);
        }
    }

    /**
     * Loads a mapping for the given world, or returns null if none exists.
     * Entries that reference unknown mobs are skipped with a warning.
     */
    public Map<EntityType, EntityType> load(String world) {
        File file = fileFor(world);
        // Null here, not an empty map, signals "never saved" to the caller.
        if (!file.exists()) {
            return null;
        }
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        Map<EntityType, EntityType> mapping = new EnumMap<>(EntityType.class);
        // Only top-level keys are read, because save writes each source as a flat top-level key.
        for (String key : yaml.getKeys(false)) {
            try {
                EntityType source = EntityType.valueOf(key);
                // A missing or non-string value gives null, and valueOf(null) throws
                // NullPointerException. That case is caught and skipped like an unknown name.
                EntityType target = EntityType.valueOf(yaml.getString(key));
                mapping.put(source, target);
            } catch (IllegalArgumentException | NullPointerException ex) {
                plugin.getLogger().warning("Invalid mapping entry '" + key + "' in " + file.getName() + ", skipping.");
            }
        }
        return mapping;
    }

    /** Persists the full mapping for a world, overwriting any previous file. */
    public synchronized void save(String world, Map<EntityType, EntityType> mapping) {
        // A fresh configuration is built, so entries absent from the map are dropped from the
        // file.
        YamlConfiguration yaml = new YamlConfiguration();
        for (Map.Entry<EntityType, EntityType> entry : mapping.entrySet()) {
            yaml.set(entry.getKey().name(), entry.getValue().name());
        }
        try {
            yaml.save(fileFor(world));
        } catch (IOException ex) {
            plugin.getLogger().log(Level.WARNING, "Could not save mob drop mapping for world '" + world + "'", ex);
        }
    }

    private File fileFor(String world) {
        return new File(mappingsDir, world + ".yml");
    }
}
