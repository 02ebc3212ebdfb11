package dev.tino.mobdroprandomizer.mapping;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.EntityType;

/**
 * In-memory cache of discovered mobs per world, backed by {@link DiscoveryStorage}.
 */
public final class DiscoveryManager {

    private final DiscoveryStorage storage;
    /**
     * Keyed by world name. Each value is the mutable set returned by DiscoveryStorage.load, shared
     * by every caller.
     */
    private final Map<String, Set<EntityType>> cache = new ConcurrentHashMap<>();

    public DiscoveryManager(DiscoveryStorage storage) {
        this.storage = storage;
    }

    /** Whether this mob type has been discovered in the given world. */
    public boolean isDiscovered(String world, EntityType type) {
        return getDiscovered(world).contains(type);
    }

    public Set<EntityType> getDiscovered(String world) {
        // The file is read only once per world. Later calls return the same cached set, so edits
        // made to the file afterwards are not seen.
        return cache.computeIfAbsent(world, storage::load);
    }

    /** Marks a mob type as discovered and persists the set if it was newly added. */
    public void markDiscovered(String world, EntityType type) {
        Set<EntityType> discovered = cache.computeIfAbsent(world, storage::load);
        // The set is an EnumSet, which is not thread-safe. Locking it keeps the add and the save's
        // iteration from overlapping with other markers.
        synchronized (discovered) {
            // Saving only when add returns true means repeat kills of a known type cost no disk
            // write.
            if (discovered.add(type)) {
                storage.save(world, discovered);
            }
        }
    }
}
