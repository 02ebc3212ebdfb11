package dev.tino.mobdroprandomizer.util;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

/**
 * Maps Bukkit mobs to a GUI icon material by naming convention: every mob usually
 * has a spawn egg named {@code <TYPE>_SPAWN_EGG}. A small fallback table covers
 * mobs without a matching egg material.
 */
public final class SpawnEggUtil {

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<EntityType, Material> FALLBACK_ICONS = new EnumMap<>(EntityType.class);

    static {
        // Icons used when no matching spawn egg material exists.
        FALLBACK_ICONS.put(EntityType.ENDER_DRAGON, Material.DRAGON_EGG);
        // Bosses and golems typically have no TYPE_SPAWN_EGG material, so they get a themed icon
        // instead.
        FALLBACK_ICONS.put(EntityType.WITHER, Material.WITHER_SKELETON_SKULL);
        FALLBACK_ICONS.put(EntityType.IRON_GOLEM, Material.IRON_BLOCK);
        FALLBACK_ICONS.put(EntityType.SNOW_GOLEM, Material.CARVED_PUMPKIN);
        FALLBACK_ICONS.put(EntityType.GIANT, Material.ZOMBIE_HEAD);
    }

    private SpawnEggUtil() {
    }

    /**
     * The spawn-egg material for a mob (its TYPE + _SPAWN_EGG), or a fallback icon
     * (spawner by default) if no such material exists.
     */
    public static Material iconFor(EntityType type) {
        try {
            // Locale.ROOT keeps the uppercase mapping independent of the server's default locale.
            return Material.valueOf(type.name().toUpperCase(Locale.ROOT) + "_SPAWN_EGG");
        } catch (IllegalArgumentException ex) {
            // Material.valueOf throws IllegalArgumentException when no egg exists. Types missing
            // from the table fall back to SPAWNER.
            return FALLBACK_ICONS.getOrDefault(type, Material.SPAWNER);
        }
    }
}
