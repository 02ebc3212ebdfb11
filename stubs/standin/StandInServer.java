/*
 * Stand-in for a Minecraft server, not a real one: it starts the plug-in as a server does and
 * plays one player, not an operator, against it, driven by lines on standard input (see README).
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.LootTables;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, PluginManager {

    private final File pluginsFolder;
    private final PrintStream out;
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<RegisteredHandler> handlers = new ArrayList<>();
    private final Random random = new Random();
    private final StandInPlayer player = new StandInPlayer();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(final String message) {
            StandInServer.this.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(final String name) {
            return true;
        }
    };

    public StandInServer(final File pluginsFolder, final PrintStream out, final String... worldNames) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        for (final String name : worldNames) {
            this.worlds.add(() -> name);
        }
        this.player.world = this.worlds.get(0);
    }

    public static void main(final String[] args) throws Exception {
        final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        final StandInServer server = new StandInServer(new File("plugins"), out,
            args.length > 0 ? args : new String[] {"world", "world_nether"});
        server.start();
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException ex) {
                out.println("error: " + ex);
            }
        }
    }

    /** Reads plugin.yml, creates its main class with the data folder plugins/<name>/ and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin start() throws IOException, ReflectiveOperationException {
        Bukkit.setServer(this);
        final Map<String, Object> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        for (final String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
            this.commands.put(name, new PluginCommand());
        }
        ((Map<String, Map<String, Object>>) yml.get("permissions")).forEach((name, permission) ->
            this.permissionDefaults.put(name, String.valueOf(permission.get("default"))));
        final PluginDescriptionFile description = new PluginDescriptionFile(
            (String) yml.get("name"), String.valueOf(yml.get("version")), (String) yml.get("main"));
        final JavaPlugin plugin = JavaPluginLoader.load(this, description,
            new File(this.pluginsFolder, description.getName()));
        plugin.getLogger().setUseParentHandlers(false);
        plugin.getLogger().addHandler(new Handler() {
            @Override
            public void publish(final LogRecord record) {
                StandInServer.this.out.println("[" + record.getLevel() + "] " + record.getMessage()
                    + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.onEnable();
        return plugin;
    }

    /** Runs one input line. */
    public void handle(final String line) {
        final String[] words = line.split(" ", -1);
        final String[] args = Arrays.copyOfRange(words, 1, words.length);
        switch (words[0]) {
            case "" -> { }
            case "kill" -> kill(EntityType.valueOf(args[0].toUpperCase(Locale.ROOT)), true);
            case "die" -> kill(EntityType.valueOf(args[0].toUpperCase(Locale.ROOT)), false);
            case "click" -> click(Integer.parseInt(args[0]));
            case "drag" -> drag();
            case "tab" -> this.out.println("completions: " + this.commands.get("mobdrops")
                .tabComplete(this.player, "mobdrops", args.length == 0 ? new String[] {""} : args));
            case "world" -> {
                this.player.world = this.worlds.stream().filter(world -> world.getName().equals(args[0]))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no world named " + args[0]));
                this.out.println("the player is in " + args[0]);
            }
            default -> {
                final CommandSender sender = line.startsWith("/") ? this.player : this.console;
                final String label = words[0].substring(line.startsWith("/") ? 1 : 0);
                final PluginCommand command = this.commands.get(label.toLowerCase(Locale.ROOT));
                if (command == null) {
                    sender.sendMessage("Unknown command: " + label);
                } else {
                    command.execute(sender, label, args);
                }
            }
        }
    }

    /** A mob of that type dies in the player's world, killed by him or by nobody; returns the drops left. */
    public List<ItemStack> kill(final EntityType type, final boolean byPlayer) {
        final Mob mob = new Mob(type, this.player.world, byPlayer ? this.player : null);
        final List<ItemStack> drops = new ArrayList<>();
        try {
            drops.addAll(LootTables.valueOf(type.name()).getLootTable()
                .populateLoot(this.random, new LootContext.Builder(mob.getLocation()).lootedEntity(mob).build()));
        } catch (IllegalArgumentException ex) {
            // This type has no loot of its own.
        }
        callEvent(new EntityDeathEvent(mob, drops));
        this.out.println("drops: " + drops);
        return drops;
    }

    /** The player clicks a raw slot of the inventory that he has open; returns whether that was cancelled. */
    public boolean click(final int rawSlot) {
        return interact(new InventoryClickEvent(this.player.open, this.player, rawSlot), "click on slot " + rawSlot);
    }

    /** The player drags items over the inventory that he has open; returns whether that was cancelled. */
    public boolean drag() {
        return interact(new InventoryDragEvent(this.player.open, this.player), "drag");
    }

    private boolean interact(final InventoryInteractEvent event, final String action) {
        if (this.player.open == null) {
            throw new IllegalStateException("the player has no inventory open");
        }
        callEvent(event);
        this.out.println(action + (event.isCancelled() ? " cancelled" : " allowed"));
        return event.isCancelled();
    }

    public Player getPlayer() {
        return this.player;
    }

    /** The inventory that the player has open, or null. */
    public Inventory getOpenInventory() {
        return this.player.open;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public List<World> getWorlds() {
        return this.worlds;
    }

    @Override
    public Inventory createInventory(final InventoryHolder owner, final int size, final String title) {
        // Any size is taken as it is; Bukkit throws an IllegalArgumentException unless the size is
        // a multiple of 9 from 9 to 54.
        return new Chest(owner, new ItemStack[size], title);
    }

    @Override
    public PluginCommand getPluginCommand(final String name) {
        return this.commands.get(name);
    }

    @Override
    public void registerEvents(final Listener listener, final Plugin plugin) {
        for (final Method method : listener.getClass().getMethods()) {
            final EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) {
                this.handlers.add(new RegisteredHandler(listener, method, annotation));
            }
        }
        this.handlers.sort(Comparator.comparing(handler -> handler.annotation().priority()));
    }

    /** Runs each handler for the event in priority order, skipping a cancelled event where it asks to. */
    @Override
    public void callEvent(final Event event) {
        for (final RegisteredHandler handler : this.handlers) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)
                || handler.annotation().ignoreCancelled() && event instanceof Cancellable cancellable
                    && cancellable.isCancelled()) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException ex) {
                // A handler's own exception arrives wrapped in an InvocationTargetException and is
                // rethrown here, which skips the remaining handlers and reaches the caller; Bukkit
                // instead logs it and goes on with the next handler.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName()
                    + " to " + handler.listener().getClass().getSimpleName(), ex);
            }
        }
    }

    private record RegisteredHandler(Listener listener, Method method, EventHandler annotation) {
    }

    private record Chest(InventoryHolder getHolder, ItemStack[] items, String title) implements Inventory {

        @Override
        public int getSize() {
            return this.items.length;
        }

        @Override
        public ItemStack getItem(final int index) {
            return this.items[index];
        }

        @Override
        public void setItem(final int index, final ItemStack item) {
            this.items[index] = item;
        }
    }

    private record Mob(EntityType getType, World getWorld, Player getKiller) implements LivingEntity {

        @Override
        public Location getLocation() {
            // Every mob dies at 0, 64, 0 of its world, whereas a real mob dies where it stands.
            return new Location(this.getWorld, 0, 64, 0);
        }

        @Override
        public void sendMessage(final String message) {
        }

        @Override
        public boolean hasPermission(final String name) {
            return false;
        }
    }

    private final class StandInPlayer implements Player {

        private World world;
        private Chest open;

        @Override
        public void sendMessage(final String message) {
            StandInServer.this.out.println("[player] " + message);
        }

        /** The player is not an operator: only a permission that plugin.yml gives everyone is his. */
        @Override
        public boolean hasPermission(final String name) {
            // A default of "not op", which Bukkit also grants a player who is no operator, gives
            // false here.
            return "true".equals(StandInServer.this.permissionDefaults.get(name));
        }

        @Override
        public World getWorld() {
            return this.world;
        }

        @Override
        public EntityType getType() {
            return EntityType.PLAYER;
        }

        @Override
        public Location getLocation() {
            // The player always stands at 0, 64, 0 of his world, whatever happens.
            return new Location(this.world, 0, 64, 0);
        }

        @Override
        public Player getKiller() {
            return null;
        }

        /** Prints the title and every slot that holds no filler pane. */
        @Override
        public InventoryView openInventory(final Inventory inventory) {
            // Only an inventory made by this server's createInventory can be opened; any other
            // kind fails this cast, while Bukkit opens any inventory.
            this.open = (Chest) inventory;
            StandInServer.this.out.println("inventory opened: " + this.open.title());
            for (int slot = 0; slot < this.open.getSize(); slot++) {
                final ItemStack item = this.open.getItem(slot);
                if (item != null && !item.getType().name().endsWith("_STAINED_GLASS_PANE")) {
                    final ItemMeta meta = item.getItemMeta();
                    StandInServer.this.out.println("  slot " + slot + ": " + item.getType() + " '"
                        + meta.getDisplayName() + "' " + meta.getLore());
                }
            }
            return new InventoryView() {
            };
        }

        @Override
        public void closeInventory() {
            if (this.open != null) {
                // No InventoryCloseEvent is called, unlike Bukkit, so listeners never learn of the
                // close.
                this.open = null;
                StandInServer.this.out.println("inventory closed");
            }
        }
    }
}
