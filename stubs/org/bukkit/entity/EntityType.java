// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.entity;

/** Entity types, with the few that are not living mobs or that cannot be spawned. */
public enum EntityType {
    ALLAY, ARMADILLO, BAT, BLAZE, BREEZE, CAT, CAVE_SPIDER, CHICKEN, COD, COW, CREEPER,
    DOLPHIN, DONKEY, DROWNED, ELDER_GUARDIAN, ENDERMAN, EVOKER, GHAST, GLOW_SQUID, GUARDIAN,
    HOGLIN, HORSE, HUSK, LLAMA, MAGMA_CUBE, MOOSHROOM, PANDA, PARROT, PHANTOM, PIG, PILLAGER,
    POLAR_BEAR, PUFFERFISH, RABBIT, RAVAGER, SALMON, SHEEP, SHULKER, SKELETON, SLIME, SPIDER,
    SQUID, STRAY, STRIDER, TURTLE, VINDICATOR, WARDEN, WITCH, WITHER_SKELETON, ZOGLIN, ZOMBIE,
    ZOMBIE_VILLAGER, ZOMBIFIED_PIGLIN, ENDER_DRAGON, GIANT, IRON_GOLEM, SNOW_GOLEM, WITHER,
    PLAYER(true, false),
    ARROW(false, true),
    ITEM(false, false),
    UNKNOWN(false, false);

    private final boolean alive;
    private final boolean spawnable;

    EntityType() {
        this(true, true);
    }

    EntityType(final boolean alive, final boolean spawnable) {
        this.alive = alive;
        this.spawnable = spawnable;
    }

    public boolean isAlive() {
        return this.alive;
    }

    public boolean isSpawnable() {
        return this.spawnable;
    }
}
