/*
 * Checks when drops are left alone or replaced, and how bad input is handled: config flags,
 * inactive worlds, invalid stored entries, out-of-range GUI settings and pages, and refused
 * commands. Each test writes its data files before start(), because the plug-in reads them as it
 * starts. Results are read from the returned drops, the log captured in output, the open inventory
 * or the files.
 */
package dev.tino.mobdroprandomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.tino.mobdroprandomizer.gui.MobCollectionHolder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/**
 * The rules and error paths that the jobs rest on.
 */
class RulesTest extends ServerTest {

    /**
     * COW to PIG gives a visible replacement, WITHER tests the boss rule, SHEEP maps to itself,
     * and CHICKEN maps to ALLAY, which is expected to drop nothing.
     */
    private static final String MAPPING = "COW: PIG\nWITHER: PIG\nSHEEP: SHEEP\nCHICKEN: ALLAY\n";

    @Test
    void dropsAreReplacedOnlyWhereTheRulesAllow() throws Exception {
        write("data/mappings/world.yml", MAPPING);
        start("replace-boss-drops: false", "replace-player-kills-only: true", "debug: true");
        // With boss drops excluded, the mapped wither keeps its nether star; with player kills
        // only, the cow killed with false keeps beef and leather.
        assertEquals(Set.of(Material.NETHER_STAR), types(this.server.kill(EntityType.WITHER, true)));
        assertEquals(Set.of(Material.BEEF, Material.LEATHER), types(this.server.kill(EntityType.COW, false)));
        // With debug on, a replaced drop logs a line naming the world, both types and the new
        // items.
        final String replaced = run("kill COW");
        assertTrue(replaced.contains("world: COW dropped loot of PIG") && replaced.contains("drops: [PORKCHOP x "));
        assertEquals(Set.of(Material.MUTTON, Material.WHITE_WOOL), types(this.server.kill(EntityType.SHEEP, true)));
        // ZOMBIE has no entry in the written mapping, so it keeps its own loot.
        assertEquals(Set.of(Material.ROTTEN_FLESH), types(this.server.kill(EntityType.ZOMBIE, true)));
        assertEquals(Set.of(), types(this.server.kill(EntityType.CHICKEN, true)));
    }

    @Test
    void aDisabledPluginOrAnInactiveWorldChangesNothing() throws Exception {
        write("data/mappings/world.yml", MAPPING);
        start("enabled: false");
        assertEquals(Set.of(Material.BEEF, Material.LEATHER), types(this.server.kill(EntityType.COW, true)));
        // Restarting with only world_nether active leaves a kill in world unreplaced and
        // unrecorded, so no discovered file appears.
        start("worlds: [world_nether]");
        assertEquals(Set.of(Material.BEEF, Material.LEATHER), types(this.server.kill(EntityType.COW, true)));
        assertFalse(Files.exists(file("data/discovered/world.yml")));
    }

    @Test
    void invalidStoredEntriesAreSkippedWithAWarning() throws Exception {
        // DODO is no EntityType and PIG's value is a list, so only COW: PIG loads, and each bad
        // entry is named by its key in a warning.
        write("data/mappings/world.yml", "COW: PIG\nDODO: PIG\nSHEEP: DODO\nPIG: [COW]\n");
        write("data/discovered/world.yml", "discovered: [COW, DODO]\n");
        start();
        assertEquals(Map.of(EntityType.COW, EntityType.PIG), this.plugin.getMappingManager().getMapping("world"));
        assertEquals(Set.of(EntityType.COW), this.plugin.getDiscoveryManager().getDiscovered("world"));
        final String log = this.output.toString(StandardCharsets.UTF_8);
        for (final String entry : new String[] {"mapping entry 'DODO'", "mapping entry 'SHEEP'",
            "mapping entry 'PIG'", "discovered entry 'DODO'"}) {
            assertTrue(log.contains("[WARNING] Invalid " + entry), entry);
        }
    }

    @Test
    void guiSettingsFallBackAndAnEmptyCollectionSaysSo() throws Exception {
        // Nine rows is out of range and mauve is not a colour, so the size falls back to 54 and
        // the panes to black, with a warning for the colour.
        start("gui-rows: 9", "glass-pane-color: mauve");
        this.server.handle("/mobdrops");
        final Inventory gui = this.server.getOpenInventory();
        assertEquals(54, gui.getSize());
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, gui.getItem(0).getType());
        assertEquals("\u00A7cNo mobs discovered yet", gui.getItem(4).getItemMeta().getDisplayName());
        assertTrue(this.output.toString(StandardCharsets.UTF_8).contains("Unknown glass-pane-color 'mauve'"));
        // Zero rows yields a single row of nine slots, and the padded ' red ' is still read as
        // red.
        start("gui-rows: 0", "glass-pane-color: ' red '");
        this.server.handle("/mobdrops");
        assertEquals(9, this.server.getOpenInventory().getSize());
        assertEquals(Material.RED_STAINED_GLASS_PANE, this.server.getOpenInventory().getItem(1).getType());
    }

    @Test
    void pagesOutOfRangeAreClamped() throws Exception {
        start();
        this.server.kill(EntityType.COW, true);
        // Page 5 does not exist with one discovered mob, so the GUI opens page 0 instead.
        this.plugin.getGuiManager().open(this.server.getPlayer(), "world", 5);
        assertEquals(0, ((MobCollectionHolder) this.server.getOpenInventory().getHolder()).getPage());
        // Neither the filler in the next slot nor the one in the previous slot opens another page.
        assertFalse(run("click 51").contains("inventory opened"));
        assertFalse(run("click 47").contains("inventory opened"));
    }

    @Test
    void sendersWithoutTheNeededRightAreRefused() throws Exception {
        start();
        // The leading slash sends as a player who lacks the rights for reload and regenerate.
        assertTrue(run("/mobdrops reload").contains("You do not have permission to do that."));
        assertTrue(run("/mobdrops regenerate").contains("You do not have permission to do that."));
        // No mapping file exists afterwards, so the refused regenerate wrote nothing.
        assertFalse(Files.exists(file("data/mappings/world.yml")));
        assertTrue(run("mobdrops").contains("Only players can open the Mob Collection GUI."));
    }
}
