// Stand-in for the server's plug-in loader, not the real class: it creates a plug-in's main class
// and hands it its server, description and data folder, as a server does before onEnable.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    public static JavaPlugin load(final Server server, final PluginDescriptionFile description,
                                  final File dataFolder) throws ReflectiveOperationException {
        final JavaPlugin plugin = Class.forName(description.getMain()).asSubclass(JavaPlugin.class)
            .getDeclaredConstructor().newInstance();
        plugin.init(server, description, dataFolder);
        return plugin;
    }
}
