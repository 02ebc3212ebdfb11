package dev.tino.mobdroprandomizer.listener;

import dev.tino.mobdroprandomizer.config.ConfigManager;
import dev.tino.mobdroprandomizer.drop.MobDropManager;
import dev.tino.mobdroprandomizer.mapping.DiscoveryManager;
import dev.tino.mobdroprandomizer.util.EntityTypeUtil;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * Forwards {@link EntityDeathEvent}s to the {@link MobDropManager} and
 * records the dying mob type in the {@link DiscoveryManager} so it
 * appears in the player-facing collection GUI.
 *
 * <p>The handler runs at {@link EventPriority#HIGH} and skips cancelled
 * events.</p>
 *
 * <p>Discovery only records droppable mob types in active worlds, and only
 * when the dying entity has a player killer.</p>
 */
public final class MobDeathListener implements Listener {

    private final ConfigManager config;
    private final MobDropManager dropManager;
    private final DiscoveryManager discoveryManager;

    public MobDeathListener(
        final ConfigManager config,
        final MobDropManager dropManager,
        final DiscoveryManager discoveryManager
    ) {
        this.config = config;
        this.dropManager = dropManager;
        this.discoveryManager = discoveryManager;
    }

    /**
     * At HIGH, drops added by LOW and NORMAL handlers are cleared whenever replacement applies.
     * HIGHEST and MONITOR handlers see the replaced drops.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityDeath(final EntityDeathEvent event) {
        // The global switch gates both discovery and drop replacement.
        if (!this.config.isEnabled()) {
            return;
        }
        final LivingEntity entity = event.getEntity();
        final String world = entity.getWorld().getName();
        final EntityType type = entity.getType();

        // Discovery always requires a player killer, whatever replace-player-kills-only says.
        if (
            this.config.isWorldActive(world)
                && EntityTypeUtil.isDroppable(type)
                && entity.getKiller() != null
        ) {
            // Discovery is recorded before and independently of replacement. A mob with no mapping
            // is still collected.
            this.discoveryManager.markDiscovered(world, type);
        }

        // The result is ignored. The drop manager checks world activity, mapping, boss and killer
        // rules on its own.
        this.dropManager.applyMappedDrops(event);
    }
}
