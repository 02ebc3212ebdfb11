// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends InventoryInteractEvent {

    private final int rawSlot;

    /** A raw slot below the top inventory's size is in it; the player's own inventory follows. */
    public InventoryClickEvent(final Inventory inventory, final HumanEntity who, final int rawSlot) {
        super(inventory, who);
        this.rawSlot = rawSlot;
    }

    public int getRawSlot() {
        return this.rawSlot;
    }
}
