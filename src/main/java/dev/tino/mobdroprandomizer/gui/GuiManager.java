/*
 * Builds and opens a paged chest inventory that lists the mob types discovered in a world, each
 * with an icon and lore naming the mob and the type whose loot it drops. open filters the
 * droppable types down to discovered ones and clamps the requested page. It then fills every slot
 * with a filler pane, puts the page's slice into the top rows and lays out the controls on the
 * bottom row. The MobCollectionHolder made here carries the world and page for later lookups, and
 * its inventory is attached right after creation.
 */
package dev.tino.mobdroprandomizer.gui;

import dev.tino.mobdroprandomizer.config.ConfigManager;
import dev.tino.mobdroprandomizer.drop.MobDropManager;
import dev.tino.mobdroprandomizer.mapping.DiscoveryManager;
import dev.tino.mobdroprandomizer.mapping.MappingManager;
import dev.tino.mobdroprandomizer.util.EntityTypeUtil;
import dev.tino.mobdroprandomizer.util.NameUtil;
import dev.tino.mobdroprandomizer.util.SpawnEggUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Opens the player-facing mob collection GUI.
 *
 * <p>This {@code GuiManager} only <em>displays</em> state: the discovered
 * mobs of a world and the source → mapped relationships for them.</p>
 *
 * <p>Layout per page ({@code rows × 9}, with the last row reserved for
 * controls in positions {@code 0, 2, 4, 6}):</p>
 *
 * <pre>
 * [close] [  ] [prev] [  ] [info] [  ] [next] [  ] [  ]
 * </pre>
 */
public final class GuiManager {

    /** Slot positions of the bottom-row controls. */
    static final int SLOT_CLOSE_OFFSET = 0;
    /**
     * Each offset is added to the first slot of the bottom row; close, previous and next are
     * package-visible, while info stays private.
     */
    static final int SLOT_PREVIOUS_OFFSET = 2;
    private static final int SLOT_INFO_OFFSET = 4;
    static final int SLOT_NEXT_OFFSET = 6;

    private final ConfigManager config;
    private final MappingManager mappingManager;
    private final DiscoveryManager discoveryManager;
    private final MobDropManager dropManager;

    public GuiManager(
        final ConfigManager config,
        final MappingManager mappingManager,
        final DiscoveryManager discoveryManager,
        final MobDropManager dropManager
    ) {
        this.config = config;
        this.mappingManager = mappingManager;
        this.discoveryManager = discoveryManager;
        this.dropManager = dropManager;
    }

    /**
     * Opens the GUI for the player in the given world and page.
     *
     * @param player     the player to open the GUI for
     * @param world      the active world name
     * @param requestedPage the (0-indexed) page number to display
     */
    public void open(final Player player, final String world, final int requestedPage) {
        // The pool keeps the order of droppableTypes(), and that order decides which mob lands on
        // which page and slot.
        final List<EntityType> discoveredPool = EntityTypeUtil.droppableTypes().stream()
            .filter(type -> this.discoveryManager.isDiscovered(world, type))
            .collect(Collectors.toList());
        final Map<EntityType, EntityType> mapping = this.mappingManager.getMapping(world);

        final int rows = this.config.getGuiRows();
        final int totalPages = PaginationManager.totalPages(discoveredPool.size(), rows);
        // totalPages is at least 1, so the upper bound never goes below 0; with 60 mobs and 6 rows
        // (45 per page, 2 pages), a request for page 5 becomes 1 and a request for -3 becomes 0.
        final int page = Math.max(0, Math.min(requestedPage, totalPages - 1));

        // createInventory needs the holder first, so the holder's inventory is linked back
        // afterwards through setInventory.
        final MobCollectionHolder holder = new MobCollectionHolder(world, page);
        final Inventory inventory = Bukkit.createInventory(
            holder,
            rows * 9,
            this.colorize(this.config.getGuiTitle())
        );
        holder.setInventory(inventory);

        final ItemStack pane = this.buildPane();
        // Filling every slot first means unused content slots and unused bottom-row positions show
        // the pane, and later setItem calls overwrite only what they need.
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, pane);
        }

        final List<EntityType> slice = PaginationManager.pageSlice(discoveredPool, page, rows);
        // When the page is empty, the barrier goes in slot 4, the middle of the top row.
        if (slice.isEmpty()) {
            inventory.setItem(
                4,
                this.buildEmptyStateItem()
            );
        }
        // Slice index i maps straight to slot i; a slice holds at most (rows - 1) * 9 entries, so
        // it stays above the bottom row.
        for (int i = 0; i < slice.size(); i++) {
            final EntityType source = slice.get(i);
            // An unmapped type falls back to itself, so its lore names its own drops.
            final EntityType target = mapping.getOrDefault(source, source);
            inventory.setItem(i, this.buildMobItem(source, target));
        }

        // With 6 rows, bottomStart is 45, which puts close at 45, previous at 47, info at 49 and
        // next at 51.
        final int bottomStart = (rows - 1) * 9;
        inventory.setItem(
            bottomStart + SLOT_CLOSE_OFFSET,
            this.buildButton(Material.BARRIER, this.config.getGuiButtonClose(), List.of("&7Close this menu"))
        );
        inventory.setItem(
            bottomStart + SLOT_PREVIOUS_OFFSET,
            page > 0
                ? this.buildButton(Material.ARROW, this.config.getGuiButtonPrevious(), List.of("&7Go to the previous page"))
                : pane
        );
        inventory.setItem(
            bottomStart + SLOT_INFO_OFFSET,
            this.buildInfoButton(page, totalPages)
        );
        inventory.setItem(
            bottomStart + SLOT_NEXT_OFFSET,
            page < totalPages - 1
                ? this.buildButton(Material.ARROW, this.config.getGuiButtonNext(), List.of("&7Go to the next page"))
                : pane
        );

        player.openInventory(inventory);
    }

    private ItemStack buildPane() {
        final ItemStack pane = new ItemStack(this.config.getGlassPaneMaterial());
        final ItemMeta meta = pane.getItemMeta();
        // A single-space name hides the material's default name when a player hovers over the
        // pane.
        meta.setDisplayName(" ");
        pane.setItemMeta(meta);
        return pane;
    }

    private ItemStack buildMobItem(final EntityType source, final EntityType target) {
        final ItemStack item = new ItemStack(SpawnEggUtil.iconFor(source));
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(this.colorize("&e" + NameUtil.pretty(source)));
        final String sourceName = NameUtil.pretty(source);
        // A target with no loot table is shown as Nothing, which matches MobDropManager dropping
        // an empty list in that case.
        final String targetName = this.dropManager.hasLootTable(target)
            ? NameUtil.pretty(target)
            : "Nothing";
        final List<String> lore = new ArrayList<>();
        // Placeholders are replaced before colorizing, so any color codes in the mob names are
        // translated too.
        for (final String line : this.config.getGuiLore()) {
            lore.add(this.colorize(line.replace("%mob%", sourceName).replace("%drop%", targetName)));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack buildButton(final Material material, final String name, final List<String> lore) {
        final ItemStack item = new ItemStack(material);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(this.colorize(name));
        final List<String> colored = new ArrayList<>();
        for (final String line : lore) {
            colored.add(this.colorize(line));
        }
        meta.setLore(colored);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack buildEmptyStateItem() {
        final ItemStack item = new ItemStack(Material.BARRIER);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(this.colorize("&cNo mobs discovered yet"));
        meta.setLore(
            List.of(
                this.colorize("&7Kill mobs to add them"),
                this.colorize("&7to your collection.")
            )
        );
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack buildInfoButton(final int page, final int totalPages) {
        // Pages are 0-indexed internally, so page + 1 is shown; page 0 of 3 reads as 1 of 3.
        final String pageText = this.config.getGuiPageFormat()
            .replace("%current%", String.valueOf(page + 1))
            .replace("%total%", String.valueOf(totalPages));
        final ItemStack item = new ItemStack(Material.NETHER_STAR);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(this.colorize(this.config.getGuiButtonInfo()));
        meta.setLore(List.of(this.colorize(pageText)));
        item.setItemMeta(meta);
        return item;
    }

    /** Applies Bukkit's alternate-color-code translation. */
    private String colorize(final String text) {
        // Null text becomes an empty string, so missing config values produce blank labels.
        return ChatColor.translateAlternateColorCodes('&', text == null ? "" : text);
    }
}
