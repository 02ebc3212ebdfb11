package dev.tino.mobdroprandomizer.mapping;

import dev.tino.mobdroprandomizer.util.EntityTypeUtil;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.entity.EntityType;

/**
 * Loads, caches and persists the source -> target loot mapping for each world.
 *
 * The mapping is built lazily the first time a world is queried and cached in memory.
 * Persistence is delegated to {@link StorageManager} (one data/mappings/&lt;world&gt;.yml file).
 */
public final class MappingManager {

    private final StorageManager storage;
    private final Map<String, Map<EntityType, EntityType>> cache = new ConcurrentHashMap<>();

    public MappingManager(StorageManager storage) {
        this.storage = storage;
    }

    /**
     * Resolves the randomized drop type for a given source entity in a given world.
     *
     * @param world  world name (scope of the mapping)
     * @param source the mob that was killed
     * @return the randomized drop type, or null if no mapping exists for this source
     */
    public EntityType getMappedType(String world, EntityType source) {
        return getMapping(world).get(source);
    }

    /**
     * Returns the full source -> target mapping for a world, creating and persisting
     * it on first access.
     */
    public Map<EntityType, EntityType> getMapping(String world) {
        // Loading or generating runs only while the world is absent from the cache, so a world is
        // generated at most once unless regenerate is called.
        return cache.computeIfAbsent(world, this::loadOrGenerate);
    }

    /** Regenerates the mapping for a world and overwrites persisted data. */
    public void regenerate(String world) {
        // The new mapping is saved first, then swapped into the cache. A failed save only logs, so
        // the in-memory mapping can differ from disk until the next success.
        Map<EntityType, EntityType> generated = generate();
        storage.save(world, generated);
        cache.put(world, generated);
    }

    private Map<EntityType, EntityType> loadOrGenerate(String world) {
        Map<EntityType, EntityType> stored = storage.load(world);
        // An empty stored mapping counts as none. A file whose entries were all invalid is
        // therefore regenerated and overwritten.
        if (stored != null && !stored.isEmpty()) {
            return stored;
        }
        Map<EntityType, EntityType> generated = generate();
        storage.save(world, generated);
        return generated;
    }

    /** Builds a randomized source -> target mapping for every droppable mob type. */
    private Map<EntityType, EntityType> generate() {
        List<EntityType> pool = EntityTypeUtil.droppableTypes();
        Map<EntityType, EntityType> mapping = new EnumMap<>(EntityType.class);
        // With no droppable types, the empty map is returned. It is also saved, and it will be
        // regenerated on the next cache miss.
        if (pool.isEmpty()) {
            return mapping;
        }
        Random random = ThreadLocalRandom.current();
        for (EntityType source : pool) {
            // Targets are drawn with replacement. Several sources may share one target, a type may
            // map to itself, and some types may never be a target.
            mapping.put(source, pool.get(random.nextInt(pool.size())));
        }
        return mapping;
    }
}
