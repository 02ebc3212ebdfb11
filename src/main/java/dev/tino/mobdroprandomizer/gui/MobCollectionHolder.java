package dev.tino.mobdroprandomizer.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * {@link InventoryHolder} that tags the read-only mob collection GUI.
 *
 * <p>This holder carries the world and page the GUI was opened for. The
 * inventory is built and attached in
 * {@link GuiManager#open(org.bukkit.entity.Player, String, int)}.</p>
 */
public final class MobCollectionHolder implements InventoryHolder {

    private final String world;
    private final int page;
    /**
     * This stays null until GuiManager attaches it. Bukkit.createInventory needs the holder first,
     * so the inventory cannot be a constructor argument.
     */
    private Inventory inventory;

    /**
     * The page stored here is the clamped page that was actually displayed.
     */
    public MobCollectionHolder(final String world, final int page) {
        this.world = world;
        this.page = page;
    }

    @Override
    public Inventory getInventory() {
        return this.inventory;
    }

    /** Internal mutator used by the {@link GuiManager}. */
    void setInventory(final Inventory inventory) {
        this.inventory = inventory;
    }

    public String getWorld() {
        return this.world;
    }

    public int getPage() {
        return this.page;
    }
}
