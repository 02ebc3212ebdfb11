// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryInteractEvent {

    public InventoryDragEvent(final Inventory inventory, final HumanEntity who) {
        super(inventory, who);
    }
}
