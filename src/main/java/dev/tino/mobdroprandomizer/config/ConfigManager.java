/*
 * Turns config.yml into typed fields. Each load() copies every value into memory, and the getters
 * return that snapshot until the next load. Along the way it applies defaults for missing keys,
 * limits the GUI row count to 1–6, and converts the glass pane colour name into a
 * stained-glass-pane material, falling back to black. load() must run before any getter is used;
 * until then the object fields are null and the booleans false.
 */
package dev.tino.mobdroprandomizer.config;

import dev.tino.mobdroprandomizer.MobDropRandomizerPlugin;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Typed wrapper around {@code config.yml} providing easy access to all
 * plugin settings and keeping reload behaviour centralized.
 */
public final class ConfigManager {

    private final MobDropRandomizerPlugin plugin;

    // general
    private boolean enabled;
    private Set<String> worlds;
    private boolean replaceBossDrops;
    private boolean replacePlayerKillsOnly;
    private boolean debug;

    // gui
    private String guiTitle;
    private int guiRows;
    private Material glassPaneMaterial;
    private List<String> guiLore;
    private String guiPageFormat;
    private String guiButtonPrevious;
    private String guiButtonNext;
    private String guiButtonClose;
    private String guiButtonInfo;

    public ConfigManager(MobDropRandomizerPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Loads all values from the {@code config.yml} on disk.
     * Missing values fall back to sensible defaults.
     */
    public void load() {
        // saveDefaultConfig writes the bundled file only when none exists on disk, and
        // reloadConfig then rereads it so edits made since startup take effect.
        this.plugin.saveDefaultConfig();
        this.plugin.reloadConfig();
        FileConfiguration cfg = this.plugin.getConfig();

        this.enabled = cfg.getBoolean("enabled", true);
        // A missing worlds key yields an empty list, and an empty set means the plugin is active
        // in every world.
        this.worlds = new HashSet<>(cfg.getStringList("worlds"));
        this.replaceBossDrops = cfg.getBoolean("replace-boss-drops", true);
        this.replacePlayerKillsOnly = cfg.getBoolean("replace-player-kills-only", false);
        this.debug = cfg.getBoolean("debug", false);

        this.guiTitle = cfg.getString("gui-title", "&8Mob Collection");
        // Chest inventories hold 1 to 6 rows, so out-of-range values are clamped: 9 becomes 6 and
        // 0 or negative values become 1.
        this.guiRows = Math.max(1, Math.min(6, cfg.getInt("gui-rows", 6)));
        this.glassPaneMaterial = resolveGlassPane(cfg.getString("glass-pane-color", "BLACK"));
        // The lore list is stored as returned by the configuration, without a defensive copy.
        this.guiLore = cfg.getStringList("gui-lore");
        this.guiPageFormat = cfg.getString("gui-page-format", "&7Page &f%current% &7/ &f%total%");
        this.guiButtonPrevious = cfg.getString("gui-button-previous", "&a\u00AB Previous");
        this.guiButtonNext = cfg.getString("gui-button-next", "&aNext \u00BB");
        this.guiButtonClose = cfg.getString("gui-button-close", "&cClose");
        this.guiButtonInfo = cfg.getString("gui-button-info", "&eMob Collection");
    }

    private Material resolveGlassPane(String colorName) {
        // A null name falls back to BLACK; otherwise the name is trimmed and upper-cased, so " red
        // " becomes RED_STAINED_GLASS_PANE.
        String normalized = colorName == null ? "BLACK" : colorName.trim().toUpperCase(Locale.ROOT);
        try {
            return Material.valueOf(normalized + "_STAINED_GLASS_PANE");
        } catch (IllegalArgumentException ex) {
            this.plugin.getLogger().warning("Unknown glass-pane-color '" + colorName + "', falling back to BLACK.");
            return Material.BLACK_STAINED_GLASS_PANE;
        }
    }

    /**
     * @param worldName the name of the world to check
     * @return {@code true} if the plugin is active in the given world
     */
    public boolean isWorldActive(String worldName) {
        // Matching is exact and case-sensitive against world names as written in the config.
        return this.worlds.isEmpty() || this.worlds.contains(worldName);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns the live set from the last load; each reload replaces it with a new set.
     */
    public Set<String> getWorlds() {
        return this.worlds;
    }

    public boolean isReplaceBossDrops() {
        return this.replaceBossDrops;
    }

    public boolean isReplacePlayerKillsOnly() {
        return this.replacePlayerKillsOnly;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getGuiTitle() {
        return this.guiTitle;
    }

    public int getGuiRows() {
        return this.guiRows;
    }

    public Material getGlassPaneMaterial() {
        return this.glassPaneMaterial;
    }

    public List<String> getGuiLore() {
        return this.guiLore;
    }

    public String getGuiPageFormat() {
        return this.guiPageFormat;
    }

    public String getGuiButtonPrevious() {
        return this.guiButtonPrevious;
    }

    public String getGuiButtonNext() {
        return this.guiButtonNext;
    }

    public String getGuiButtonClose() {
        return this.guiButtonClose;
    }

    public String getGuiButtonInfo() {
        return this.guiButtonInfo;
    }
}
