// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.loot;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The mobs' loot tables: each rolls one to three of every item that it names. ALLAY, BAT,
 * ENDER_DRAGON and GIANT have none.
 */
public enum LootTables {
    ARMADILLO(Material.ARMADILLO_SCUTE),
    BLAZE(Material.BLAZE_ROD),
    BREEZE(Material.BREEZE_ROD),
    CAT(Material.STRING),
    CAVE_SPIDER(Material.STRING, Material.SPIDER_EYE),
    CHICKEN(Material.CHICKEN, Material.FEATHER),
    COD(Material.COD, Material.BONE_MEAL),
    COW(Material.BEEF, Material.LEATHER),
    CREEPER(Material.GUNPOWDER),
    DOLPHIN(Material.COD),
    DONKEY(Material.LEATHER),
    DROWNED(Material.ROTTEN_FLESH, Material.COPPER_INGOT),
    ELDER_GUARDIAN(Material.PRISMARINE_SHARD, Material.WET_SPONGE),
    ENDERMAN(Material.ENDER_PEARL),
    EVOKER(Material.TOTEM_OF_UNDYING, Material.EMERALD),
    GHAST(Material.GHAST_TEAR, Material.GUNPOWDER),
    GLOW_SQUID(Material.GLOW_INK_SAC),
    GUARDIAN(Material.PRISMARINE_SHARD, Material.PRISMARINE_CRYSTALS),
    HOGLIN(Material.PORKCHOP, Material.LEATHER),
    HORSE(Material.LEATHER),
    HUSK(Material.ROTTEN_FLESH),
    LLAMA(Material.LEATHER),
    MAGMA_CUBE(Material.MAGMA_CREAM),
    MOOSHROOM(Material.BEEF, Material.LEATHER),
    PANDA(Material.BAMBOO),
    PARROT(Material.FEATHER),
    PHANTOM(Material.PHANTOM_MEMBRANE),
    PIG(Material.PORKCHOP),
    PILLAGER(Material.ARROW),
    POLAR_BEAR(Material.COD, Material.SALMON),
    PUFFERFISH(Material.PUFFERFISH, Material.BONE_MEAL),
    RABBIT(Material.RABBIT, Material.RABBIT_HIDE),
    RAVAGER(Material.SADDLE),
    SALMON(Material.SALMON, Material.BONE_MEAL),
    SHEEP(Material.MUTTON, Material.WHITE_WOOL),
    SHULKER(Material.SHULKER_SHELL),
    SKELETON(Material.BONE, Material.ARROW),
    SLIME(Material.SLIME_BALL),
    SPIDER(Material.STRING, Material.SPIDER_EYE),
    SQUID(Material.INK_SAC),
    STRAY(Material.BONE, Material.ARROW),
    STRIDER(Material.STRING),
    TURTLE(Material.SEAGRASS),
    VINDICATOR(Material.EMERALD),
    WARDEN(Material.SCULK_CATALYST),
    WITCH(Material.GLASS_BOTTLE, Material.REDSTONE, Material.SUGAR),
    WITHER_SKELETON(Material.COAL, Material.BONE),
    ZOGLIN(Material.ROTTEN_FLESH),
    ZOMBIE(Material.ROTTEN_FLESH),
    ZOMBIE_VILLAGER(Material.ROTTEN_FLESH),
    ZOMBIFIED_PIGLIN(Material.ROTTEN_FLESH, Material.GOLD_NUGGET),
    IRON_GOLEM(Material.IRON_INGOT, Material.POPPY),
    SNOW_GOLEM(Material.SNOWBALL),
    WITHER(Material.NETHER_STAR);

    private final Material[] items;

    LootTables(final Material... items) {
        this.items = items;
    }

    public LootTable getLootTable() {
        // Every named item gets an amount of one to three (1 + nextInt(3)) and the context is
        // ignored; Bukkit instead fetches the table from the server, whose rolls follow the game's
        // loot data and the context.
        return (random, context) -> {
            final List<ItemStack> loot = new ArrayList<>();
            for (final Material item : this.items) {
                loot.add(new ItemStack(item, 1 + random.nextInt(3)));
            }
            return loot;
        };
    }
}
