// Stand-in for the Bukkit API, not the real one: only the members that this plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {

    World getWorld();

    EntityType getType();

    Location getLocation();
}
