// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta = new Meta();

    public ItemStack(final Material type) {
        this(type, 1);
    }

    public ItemStack(final Material type, final int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return this.type;
    }

    public ItemMeta getItemMeta() {
        // Hands out the stack's own meta object, so changes show even without setItemMeta, whereas
        // Bukkit returns a copy that must be set back.
        return this.meta;
    }

    public boolean setItemMeta(final ItemMeta itemMeta) {
        this.meta = itemMeta;
        return true;
    }

    @Override
    public String toString() {
        return this.type + " x " + this.amount;
    }

    /** The display name and lore of a stack. */
    private static final class Meta implements ItemMeta {

        private String displayName;
        private List<String> lore;

        @Override
        public String getDisplayName() {
            return this.displayName;
        }

        @Override
        public void setDisplayName(final String name) {
            this.displayName = name;
        }

        @Override
        public List<String> getLore() {
            return this.lore;
        }

        @Override
        public void setLore(final List<String> lore) {
            this.lore = lore;
        }
    }
}
