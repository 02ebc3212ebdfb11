package dev.tino.mobdroprandomizer.gui;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;

/**
 * Keeps the mob collection GUI read-only and runs its control buttons.
 *
 * <p>Every click or drag while a {@link MobCollectionHolder} inventory is on top is
 * cancelled, clicks in the player's own inventory below included.</p>
 */
public final class GuiListener implements Listener {

    private final GuiManager guiManager;

    public GuiListener(final GuiManager guiManager) {
        this.guiManager = guiManager;
    }

    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
        final Inventory top = event.getInventory();
        if (!(top.getHolder() instanceof MobCollectionHolder holder)) {
            return;
        }
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        // Offsets count from the first slot of the bottom row. Content slots give a negative
        // offset and the player's own inventory one of 9 or more, so neither hits a control.
        final int offset = event.getRawSlot() - (top.getSize() - 9);
        if (offset == GuiManager.SLOT_CLOSE_OFFSET) {
            player.closeInventory();
        } else if (offset == GuiManager.SLOT_PREVIOUS_OFFSET && holder.getPage() > 0) {
            this.guiManager.open(player, holder.getWorld(), holder.getPage() - 1);
        } else if (
            offset == GuiManager.SLOT_NEXT_OFFSET
                // GuiManager puts the next button there only when a next page exists, filler otherwise.
                && top.getItem(event.getRawSlot()).getType() == Material.ARROW
        ) {
            this.guiManager.open(player, holder.getWorld(), holder.getPage() + 1);
        }
    }

    @EventHandler
    public void onInventoryDrag(final InventoryDragEvent event) {
        if (event.getInventory().getHolder() instanceof MobCollectionHolder) {
            event.setCancelled(true);
        }
    }
}
