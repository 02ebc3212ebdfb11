// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
