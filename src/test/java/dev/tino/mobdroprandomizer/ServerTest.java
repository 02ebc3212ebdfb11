package dev.tino.mobdroprandomizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plug-in as the stand-in server does, in a temporary plugins folder, and drives it.
 */
abstract class ServerTest {

    @TempDir
    File plugins;

    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;
    MobDropRandomizerPlugin plugin;

    /** Starts (or restarts) the server, with the given lines as config.yml where there are any. */
    void start(final String... config) throws Exception {
        if (config.length > 0) {
            write("config.yml", String.join("\n", config));
        }
        this.server = new StandInServer(this.plugins, new PrintStream(this.output, true, StandardCharsets.UTF_8),
            "world", "world_nether");
        this.plugin = (MobDropRandomizerPlugin) this.server.start();
    }

    /** Runs one input line and returns what it printed. */
    String run(final String line) {
        this.output.reset();
        this.server.handle(line);
        return this.output.toString(StandardCharsets.UTF_8);
    }

    Path file(final String name) {
        return this.plugins.toPath().resolve("MobDropRandomizer").resolve(name);
    }

    void write(final String name, final String text) throws IOException {
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), text);
    }

    YamlConfiguration yaml(final String name) {
        return YamlConfiguration.loadConfiguration(file(name).toFile());
    }

    static Set<Material> types(final Collection<ItemStack> items) {
        return items.stream().map(ItemStack::getType).collect(Collectors.toSet());
    }
}
