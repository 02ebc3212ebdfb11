// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit;

/** A place in a world; the stand-in loot tables do not read it. */
public class Location {

    public Location(final World world, final double x, final double y, final double z) {
    }
}
