// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Top-level keys and their values. A getter gives its default where the value is missing or of
 * another kind.
 */
public abstract class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    public boolean getBoolean(final String path, final boolean def) {
        return this.values.get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(final String path, final int def) {
        return this.values.get(path) instanceof Number value ? value.intValue() : def;
    }

    public String getString(final String path) {
        return getString(path, null);
    }

    public String getString(final String path, final String def) {
        return this.values.get(path) instanceof String value ? value : def;
    }

    /** The list's entries as strings, or an empty list where the value is no list. */
    public List<String> getStringList(final String path) {
        final List<String> list = new ArrayList<>();
        if (this.values.get(path) instanceof List<?> value) {
            for (final Object entry : value) {
                if (entry != null) {
                    list.add(String.valueOf(entry));
                }
            }
        }
        return list;
    }

    public Set<String> getKeys(final boolean deep) {
        return new LinkedHashSet<>(this.values.keySet());
    }

    public void set(final String path, final Object value) {
        if (value == null) {
            this.values.remove(path);
        } else {
            this.values.put(path, value);
        }
    }

    public void save(final File file) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        Files.writeString(file.toPath(), saveToString());
    }

    public abstract String saveToString();
}
