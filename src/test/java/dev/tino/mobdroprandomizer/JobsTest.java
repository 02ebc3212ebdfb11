/*
 * Drives the plug-in end to end through ServerTest: each test starts the server in a temporary
 * plugins folder, feeds it kills, commands, clicks and drags, then checks the files under data/,
 * the captured log, the open inventory or the managers' state. start() must come before any kill,
 * run or handle, since it creates the server and plugin those calls use. Calling start() again
 * restarts over the same folder, which is how persistence is checked. The worlds are always world
 * and world_nether, as ServerTest passes them.
 */
package dev.tino.mobdroprandomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.tino.mobdroprandomizer.gui.MobCollectionHolder;
import dev.tino.mobdroprandomizer.util.EntityTypeUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.loot.LootTables;
import org.junit.jupiter.api.Test;

/**
 * One test for each job in JOBS.md.
 */
class JobsTest extends ServerTest {

    @Test
    void startWritesTheDefaultsAndLogsThePool() throws Exception {
        start();
        // The plugins folder starts empty, so a config.yml with a gui-lore key shows that the
        // defaults were written on start.
        assertTrue(Files.readString(file("config.yml")).contains("gui-lore:"));
        assertTrue(Files.isDirectory(file("data/mappings")) && Files.isDirectory(file("data/discovered")));
        // The expected count comes from EntityTypeUtil.droppableTypes() rather than a fixed
        // number, so the check follows whatever that method returns.
        assertTrue(this.output.toString(StandardCharsets.UTF_8).contains("MobDropRandomizer enabled - "
            + EntityTypeUtil.droppableTypes().size() + " mob types in the drop pool."));
    }

    @Test
    void aKilledMobDropsTheLootOfItsMappedType() throws Exception {
        start();
        final Set<Material> drops = types(this.server.kill(EntityType.COW, true));
        // No mapping was written beforehand, so the plug-in chose the cow's target itself; the
        // test reads that choice back from world.yml instead of assuming it.
        final EntityType mapped = EntityType.valueOf(yaml("data/mappings/world.yml").getString("COW"));
        Set<Material> expected = Set.of();
        try {
            // Comparing sets of materials rather than stacks keeps the check independent of the
            // random amounts in each roll.
            expected = types(LootTables.valueOf(mapped.name()).getLootTable().populateLoot(new Random(), null));
        } catch (IllegalArgumentException ex) {
            // The mapped type has no loot table, so the cow drops nothing.
        }
        assertEquals(expected, drops);
    }

    @Test
    void aPlayersKillIsDiscoveredAndSaved() throws Exception {
        start();
        this.server.kill(EntityType.COW, true);
        // Only the cow, killed with true, ends up in the discovered list, so the pig killed with
        // false is not recorded.
        this.server.kill(EntityType.PIG, false);
        assertEquals(List.of("COW"), yaml("data/discovered/world.yml").getStringList("discovered"));
    }

    @Test
    void mappingAndDiscoveriesSurviveARestart() throws Exception {
        start();
        this.server.kill(EntityType.COW, true);
        // Map.copyOf snapshots the mapping before the restart, so the comparison is against the
        // first run's values and not the same live map.
        final Map<EntityType, EntityType> mapping = Map.copyOf(this.plugin.getMappingManager().getMapping("world"));
        // Restarting over the same folder without new config means anything still present was
        // saved to disk and loaded again.
        start();
        assertEquals(mapping, this.plugin.getMappingManager().getMapping("world"));
        assertTrue(this.plugin.getDiscoveryManager().isDiscovered("world", EntityType.COW));
    }

    @Test
    void mobdropsOpensTheCollectionOfThePlayersWorld() throws Exception {
        // Pinning COW to CAVE_SPIDER makes the name and lore of the slot 0 item predictable.
        write("data/mappings/world.yml", "COW: CAVE_SPIDER\n");
        start();
        this.server.kill(EntityType.COW, true);
        assertTrue(run("/mobdrops").contains("inventory opened: \u00A78Mob Collection"));
        final Inventory gui = this.server.getOpenInventory();
        // Six rows of nine: slot 0 holds the one discovered mob and slot 1 is filler, while slots
        // 45 to 53 are the bottom control row, with close at 45, previous at 47, the page label at
        // 49 and next at 51.
        assertEquals(54, gui.getSize());
        assertEquals(Material.COW_SPAWN_EGG, gui.getItem(0).getType());
        assertEquals("\u00A7eCow", gui.getItem(0).getItemMeta().getDisplayName());
        assertEquals(List.of("\u00A77Killing a \u00A7fCow", "\u00A77drops the loot of \u00A7aCave Spider"),
            gui.getItem(0).getItemMeta().getLore());
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, gui.getItem(1).getType());
        assertEquals(Material.BARRIER, gui.getItem(45).getType());
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, gui.getItem(47).getType());
        assertEquals(List.of("\u00A77Page \u00A7f1 \u00A77/ \u00A7f1"), gui.getItem(49).getItemMeta().getLore());
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, gui.getItem(51).getType());
    }

    @Test
    void theGuiIsReadOnlyAndItsButtonsWork() throws Exception {
        start();
        // Discovering every droppable type fills more than one page, so slot 51 holds a real next
        // button.
        for (final EntityType type : EntityTypeUtil.droppableTypes()) {
            this.server.kill(type, true);
        }
        this.server.handle("/mobdrops");
        assertTrue(this.server.click(51));
        assertEquals(1, ((MobCollectionHolder) this.server.getOpenInventory().getHolder()).getPage());
        assertTrue(this.server.click(47));
        final Inventory first = this.server.getOpenInventory();
        assertEquals(0, ((MobCollectionHolder) first.getHolder()).getPage());
        // A content slot, slot 60 in the player's own inventory below the 54-slot top, and a drag
        // all leave the same inventory open, so none of them acted.
        assertTrue(this.server.click(0));
        assertTrue(this.server.click(60));
        assertTrue(this.server.drag());
        assertEquals(first, this.server.getOpenInventory());
        // Slot 45 is offset 0 from the start of the bottom row, the close button, after which no
        // inventory is open.
        assertTrue(this.server.click(45));
        assertNull(this.server.getOpenInventory());
    }

    @Test
    void reloadAppliesTheNewConfigAtOnce() throws Exception {
        start();
        // The file is rewritten after start, so the new title can only appear if reload reads it
        // again; &2 becomes the section-sign colour code.
        write("config.yml", "gui-title: '&2Zoo'\n");
        assertTrue(run("mobdrops reload").contains("Configuration reloaded."));
        assertTrue(run("/mobdrops").contains("inventory opened: \u00A72Zoo"));
    }

    @Test
    void regenerateMapsEveryLoadedActiveWorldAnew() throws Exception {
        // The one stored entry must give way to a full mapping of the pool, and world_nether,
        // which had no file, gets one as well; the message counts both worlds.
        write("data/mappings/world.yml", "COW: PIG\n");
        start();
        assertTrue(run("mobdrops regenerate").contains("\u00A7f2 \u00A7aworld(s)."));
        assertEquals(EntityTypeUtil.droppableTypes().size(), yaml("data/mappings/world.yml").getKeys(false).size());
        assertEquals(EntityTypeUtil.droppableTypes().size(), yaml("data/mappings/world_nether.yml").getKeys(false).size());
    }

    @Test
    void infoReportsTheSettingsAndThePlayersDiscoveries() throws Exception {
        start("worlds: [world]", "replace-player-kills-only: true");
        this.server.kill(EntityType.COW, true);
        final String info = run("/mobdrops info");
        assertTrue(info.matches("(?s).*Version: \u00A7f\\d.*"));
        assertTrue(info.contains("Status: \u00A7aenabled"));
        assertTrue(info.contains("Active worlds: \u00A7f[world]"));
        assertTrue(info.contains("Player kills only: \u00A7ftrue"));
        assertTrue(info.contains("Discovered in \u00A7fworld\u00A77: \u00A7f1 \u00A77/ \u00A7f"
            + EntityTypeUtil.droppableTypes().size()));
        // Without the leading slash the line comes from a sender that is not a player, so there
        // are no discoveries to report.
        assertFalse(run("mobdrops info").contains("Discovered in"));
    }

    @Test
    void tabCompletesTheSubCommands() throws Exception {
        start();
        // The typed RE is lower-cased before matching, so both sub-commands beginning with re are
        // offered.
        assertTrue(run("tab RE").contains("[reload, regenerate]"));
        assertTrue(run("tab ").contains("[reload, regenerate, info]"));
        assertTrue(run("tab info x").contains("[]"));
    }
}
