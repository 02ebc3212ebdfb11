package dev.tino.mobdroprandomizer.drop;

import dev.tino.mobdroprandomizer.config.ConfigManager;
import dev.tino.mobdroprandomizer.mapping.MappingManager;
import dev.tino.mobdroprandomizer.util.EntityTypeUtil;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.LootTable;
import org.bukkit.loot.LootTables;

/**
 * Replaces a mob's vanilla drops with the spoils of its mapped counterpart.
 *
 * <p>When a {@code COW} is mapped to {@code COD}, this manager rolls {@code
 * COD}'s vanilla loot table for the dying {@code COW} and uses that output
 * as the drops. Only the item drops are replaced.</p>
 *
 * <p>Safety rules:</p>
 * <ul>
 *   <li>Bosses only have their drops replaced when the
 *       {@code replace-boss-drops} flag is true.</li>
 *   <li>When {@code replace-player-kills-only} is true, only deaths with a
 *       player killer are affected.</li>
 *   <li>If the mapped type has no loot table, the mob drops nothing.</li>
 * </ul>
 */
public final class MobDropManager {

    private final ConfigManager config;
    private final MappingManager mappingManager;
    private final Logger logger;
    /**
     * One generator is shared by every loot roll this manager makes.
     */
    private final Random random = new Random();

    public MobDropManager(
        final ConfigManager config,
        final MappingManager mappingManager,
        final Logger logger
    ) {
        this.config = config;
        this.mappingManager = mappingManager;
        this.logger = logger;
    }

    /**
     * Inspects an {@link EntityDeathEvent} and replaces drops if the dying
     * mob's type has a valid mapped counterpart and the configured safety
     * rules allow the replacement.
     *
     * @param event the Bukkit death event
     * @return {@code true} if the event had its drops replaced
     */
    public boolean applyMappedDrops(final EntityDeathEvent event) {
        final LivingEntity entity = event.getEntity();
        final World world = entity.getWorld();
        if (!this.config.isWorldActive(world.getName())) {
            return false;
        }

        final EntityType source = entity.getType();
        final EntityType mapped = this.mappingManager.getMappedType(world.getName(), source);
        // A missing mapping or a self-mapping returns before the drop list is touched, so the
        // vanilla drops stay exactly as they were.
        if (mapped == null || mapped == source) {
            return false;
        }

        // The boss check looks at the dying type, not the mapped one. A mapped type that is a boss
        // never blocks replacement.
        if (!this.config.isReplaceBossDrops() && EntityTypeUtil.isBoss(source)) {
            return false;
        }

        final Player killer = entity.getKiller();
        // getKiller() is null for any death without a player killer, such as environmental damage
        // or other mobs.
        if (this.config.isReplacePlayerKillsOnly() && killer == null) {
            return false;
        }

        final Collection<ItemStack> drops = this.computeDrops(mapped, entity, killer);
        // Clearing before adding removes the vanilla drops and anything earlier handlers added.
        // Only the mapped loot is left in the event's list.
        event.getDrops().clear();
        event.getDrops().addAll(drops);

        if (this.config.isDebug()) {
            this.logger.log(Level.INFO,
                "[MobDropRandomizer] " + world.getName() + ": " + source
                    + " dropped loot of " + mapped + " (" + drops.size() + " stack(s))");
        }
        return true;
    }

    /**
     * Rolls {@code mapped}'s {@code LootTable} for the dying entity and
     * returns the produced items. Returns an empty list—and never falls
     * back to the actual entity drops—when the mapped type does not expose
     * a loot table or when loot population fails.
     *
     * @param mapped the mapped mob type whose loot table is used
     * @param entity the dying entity (used for its position, world, and
     *               killer context)
     * @param killer the killer, or {@code null} if the death was not caused
     *               by a player
     * @return the loot collection produced by the mapped type's loot table
     *         roll, or an empty list if the mapped type has no loot table
     *         or if population failed
     */
    private Collection<ItemStack> computeDrops(
        final EntityType mapped,
        final LivingEntity entity,
        final Player killer
    ) {
        final Optional<LootTable> lootTable = this.resolveLootTable(mapped);
        // No table means an empty drop list, not a fallback to vanilla drops. The GUI shows such a
        // target as "Nothing".
        if (lootTable.isEmpty()) {
            if (this.config.isDebug()) {
                this.logger.info("[MobDropRandomizer] No loot table for mapped type "
                    + mapped + ", dropping nothing.");
            }
            return List.of();
        }

        final LootContext.Builder contextBuilder = new LootContext.Builder(entity.getLocation())
            .lootedEntity(entity);
        // The killer is set on the context only when one exists. Deaths without a player killer
        // roll with no killer.
        if (killer != null) {
            contextBuilder.killer(killer);
        }
        final LootContext context = contextBuilder.build();
        try {
            return lootTable.get().populateLoot(this.random, context);
        } catch (final RuntimeException ex) {
            this.logger.log(Level.WARNING,
                "[MobDropRandomizer] Failed to populate loot for mapped type "
                    + mapped + ", dropping nothing instead of falling back to vanilla drops.", ex);
            return List.of();
        }
    }

    /**
     * Whether the supplied entity type has a vanilla loot table available.
     *
     * @param type the entity type
     * @return {@code true} if Bukkit exposes a {@code LootTable} for it
     */
    public boolean hasLootTable(final EntityType type) {
        return this.resolveLootTable(type).isPresent();
    }

    private Optional<LootTable> resolveLootTable(final EntityType type) {
        try {
            // This relies on a LootTables constant having the same name as the EntityType
            // constant, for example COD → LootTables.COD. A type with no such constant throws
            // IllegalArgumentException and gets an empty result.
            final LootTables tableKey = LootTables.valueOf(type.name());
            // getLootTable() may yield null, which is mapped to empty here as well.
            return Optional.ofNullable(tableKey.getLootTable());
        } catch (final IllegalArgumentException ex) {
            return Optional.empty();
        }
    }
}
