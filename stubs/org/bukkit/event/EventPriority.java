// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.event;

/** Handlers run in this order, from LOWEST to MONITOR. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
