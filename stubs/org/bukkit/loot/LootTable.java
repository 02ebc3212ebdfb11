// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.loot;

import java.util.Collection;
import java.util.Random;

import org.bukkit.inventory.ItemStack;

public interface LootTable {

    Collection<ItemStack> populateLoot(Random random, LootContext context);
}
