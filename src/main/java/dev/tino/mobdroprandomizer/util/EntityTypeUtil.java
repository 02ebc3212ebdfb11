package dev.tino.mobdroprandomizer.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.EntityType;

/**
 * Determines which mob types are valid drop sources.
 */
public final class EntityTypeUtil {

    // Types that are always excluded from the droppable pool.
    private static final Set<EntityType> BASE_BLACKLIST = EnumSet.of(
            EntityType.PLAYER,
            EntityType.UNKNOWN
    );

    // Boss mobs.
    private static final Set<EntityType> BOSS_TYPES = EnumSet.of(
            EntityType.ENDER_DRAGON,
            EntityType.WITHER
    );

    /**
     * The list is immutable and sorted by name, so the pool order does not depend on enum ordinal
     * order.
     */
    private static final List<EntityType> DROPPABLE_TYPES;
    private static final Set<EntityType> DROPPABLE_TYPE_SET;
    static {
        List<EntityType> types = new ArrayList<>();
        for (EntityType type : EntityType.values()) {
            if (isBaseDroppable(type)) {
                types.add(type);
            }
        }
        // Sorting by name keeps the pool order stable across server versions that add or reorder
        // entity types.
        types.sort(Comparator.comparing(Enum::name));
        DROPPABLE_TYPES = List.copyOf(types);
        // EnumSet.copyOf throws on an empty plain collection, so an empty pool needs noneOf
        // instead.
        DROPPABLE_TYPE_SET = types.isEmpty()
                ? EnumSet.noneOf(EntityType.class)
                : EnumSet.copyOf(types);
    }

    private EntityTypeUtil() {
    }

    // True for any living, spawnable entity type that is not blacklisted
    private static boolean isBaseDroppable(EntityType type) {
        if (type == null || BASE_BLACKLIST.contains(type)) {
            return false;
        }
        // Bosses are not excluded here. Only PLAYER and UNKNOWN are removed before the alive and
        // spawnable check.
        return type.isAlive() && type.isSpawnable();
    }

    /** The cached, name-sorted list of every mob type that is eligible to drop items. */
    public static List<EntityType> droppableTypes() {
        return DROPPABLE_TYPES;
    }

    // True if the given type is on the droppable type whitelist.
    public static boolean isDroppable(EntityType type) {
        return DROPPABLE_TYPE_SET.contains(type);
    }

    // True if the given type is a boss.
    public static boolean isBoss(EntityType type) {
        return BOSS_TYPES.contains(type);
    }
}
