// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** A player's action on the inventory that he has open on top. */
public abstract class InventoryInteractEvent extends Event implements Cancellable {

    private final Inventory inventory;
    private final HumanEntity who;
    private boolean cancelled;

    protected InventoryInteractEvent(final Inventory inventory, final HumanEntity who) {
        this.inventory = inventory;
        this.who = who;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public HumanEntity getWhoClicked() {
        return this.who;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(final boolean cancel) {
        this.cancelled = cancel;
    }
}
