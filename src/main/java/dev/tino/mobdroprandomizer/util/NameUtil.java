package dev.tino.mobdroprandomizer.util;

import java.util.Locale;

import org.bukkit.entity.EntityType;

/**
 * Turns mob types into names for players to read.
 */
public final class NameUtil {

    private NameUtil() {
    }

    /** The type's name as words, each capitalised, e.g. {@code ENDER_DRAGON} becomes "Ender Dragon". */
    public static String pretty(EntityType type) {
        StringBuilder name = new StringBuilder();
        for (String word : type.name().toLowerCase(Locale.ROOT).split("_")) {
            // Words after the first are joined with a space instead of the underscore.
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
