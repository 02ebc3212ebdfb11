// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.inventory;

/** What a player sees while an inventory is open. */
public interface InventoryView {
}
