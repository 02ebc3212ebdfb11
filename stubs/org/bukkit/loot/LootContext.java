// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.loot;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;

/** Where and for whom a loot table rolls; the stand-in tables roll alike for every context. */
public final class LootContext {

    private LootContext() {
    }

    public static class Builder {

        public Builder(final Location location) {
        }

        public Builder lootedEntity(final Entity lootedEntity) {
            return this;
        }

        public Builder killer(final HumanEntity killer) {
            return this;
        }

        public LootContext build() {
            return new LootContext();
        }
    }
}
