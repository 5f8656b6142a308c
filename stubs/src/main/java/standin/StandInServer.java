// Stand-in server (stubs/, see README): loads one plug-in as Paper does and runs the console's lines.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements PluginManager {

    private static StandInServer current;

    private final File folder;
    private final boolean placeholderApi;
    private final Consumer<String> out;
    private final List<String> printed = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Map<String, List<String>> permissionChildren = new HashMap<>();
    private final Map<Listener, List<Method>> handlers = new LinkedHashMap<>();
    private final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
    private URLClassLoader loader;
    private JavaPlugin plugin;

    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public void sendMessage(Component message) {
            print("[console] " + plain(message));
        }
    };

    /**
     * @param folder         the server folder; the plug-in's data folder is plugins/&lt;name&gt;/ in it
     * @param placeholderApi whether a plug-in named PlaceholderAPI is present
     * @param out            takes each printed line
     */
    public StandInServer(File folder, boolean placeholderApi, Consumer<String> out) {
        this.folder = folder;
        this.placeholderApi = placeholderApi;
        this.out = out;
        current = this;
    }

    public static StandInServer current() {
        return current;
    }

    static String plain(Component component) {
        return component == null ? "" : PlainTextComponentSerializer.plainText().serialize(component);
    }

    void print(String line) {
        printed.add(line);
        out.accept(line);
    }

    // ---- Plug-in loading ----

    /** Reads plugin.yml from the jar or classes folder, creates the main class and enables it. */
    public void load(File pluginLocation) throws IOException, ReflectiveOperationException {
        loader = new URLClassLoader(new URL[] {pluginLocation.toURI().toURL()}, getClass().getClassLoader());
        // Read as plain maps, as Paper does, since permission nodes hold dots.
        Map<String, Object> yml;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            yml = new Yaml().load(reader);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")),
                String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
        section(yml, "commands").forEach((name, value) -> {
            PluginCommand command = new PluginCommand(name);
            // Only the bare name and its aliases become keys, so the plug-in-prefixed labels that
            // Paper also registers, such as name:command, are unknown here.
            commands.put(name.toLowerCase(), command);
            if (section(yml.get("commands"), name).get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> commands.put(alias.toString().toLowerCase(), command));
            }
        });
        section(yml, "permissions").forEach((node, value) -> {
            permissionDefaults.put(node, String.valueOf(section(value, "").getOrDefault("default", "op")));
            List<String> granted = new ArrayList<>();
            section(value, "children").forEach((child, on) -> {
                // A child set to false is only left out, where Bukkit denies it explicitly even
                // when another node grants it.
                if (!Boolean.FALSE.equals(on)) granted.add(child);
            });
            permissionChildren.put(node, granted);
        });

        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage()
                        + (record.getThrown() != null ? ": " + record.getThrown() : ""));
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()), loader, logger);
        plugin.onEnable();
    }

    /** @return the map under key of a plugin.yml map, or the map itself for "", or an empty map */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Object map, String key) {
        Object value = map instanceof Map<?, ?> m && !key.isEmpty() ? m.get(key) : map;
        return value instanceof Map<?, ?> ? (Map<String, Object>) value : Map.of();
    }

    /** Closes every open inventory, disables the plug-in and lets go of its jar. */
    public void stop() throws IOException {
        players.values().forEach(StandInPlayer::closeInventory);
        if (plugin != null) plugin.onDisable();
        plugin = null;
        if (loader != null) loader.close();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    // ---- Players and permissions ----

    /** @return the online player of that name; a player joins on first mention */
    public StandInPlayer player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new StandInPlayer(this, name));
    }

    public StandInPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<StandInPlayer> getOnlinePlayers() {
        return players.values();
    }

    /**
     * A player holds the nodes granted to it and those whose plugin.yml default applies to it,
     * each with its children; a node that plugin.yml does not declare is for operators.
     */
    boolean hasPermission(StandInPlayer player, String node) {
        Set<String> held = new HashSet<>();
        permissionDefaults.forEach((declared, def) -> {
            // Only true, op and not op take effect here. Bukkit also reads spellings such as isop,
            // notop and !op, which here grant nobody.
            if (def.equalsIgnoreCase("true") || (def.equalsIgnoreCase("op") && player.op)
                    || (def.equalsIgnoreCase("not op") && !player.op)) {
                addWithChildren(held, declared);
            }
        });
        player.granted.forEach(granted -> addWithChildren(held, granted));
        return held.contains(node) || (!permissionDefaults.containsKey(node) && player.op);
    }

    private void addWithChildren(Set<String> held, String node) {
        if (held.add(node)) {
            permissionChildren.getOrDefault(node, List.of()).forEach(child -> addWithChildren(held, child));
        }
    }

    // ---- Events ----

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        List<Method> methods = new ArrayList<>();
        // getMethods finds public methods only, so non-public handlers never run here, while
        // Bukkit also scans declared methods. EventPriority and ignoreCancelled are not read, so
        // handlers run in registration order for every event.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) methods.add(method);
        }
        handlers.put(listener, methods);
    }

    /** Calls each registered handler whose parameter type the event has. */
    public void callEvent(Object event) {
        handlers.forEach((listener, methods) -> {
            for (Method method : methods) {
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // The first failing handler aborts the event along with any handlers after it,
                    // where Bukkit logs the error and goes on.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                }
            }
        });
    }

    @Override
    public Plugin getPlugin(String name) {
        // PlaceholderAPI is a bare Plugin with only getName, not the real plug-in object.
        if (name.equals("PlaceholderAPI") && placeholderApi) return () -> "PlaceholderAPI";
        return plugin != null && plugin.getName().equals(name) ? plugin : null;
    }

    // ---- PlaceholderAPI ----

    public boolean registerExpansion(PlaceholderExpansion expansion) {
        if (!placeholderApi) return false;
        expansions.put(expansion.getIdentifier().toLowerCase(), expansion);
        return true;
    }

    public PlaceholderExpansion getExpansion(String identifier) {
        return expansions.get(identifier.toLowerCase());
    }

    // ---- Console lines ----

    /**
     * Runs one console line (see README) and gives the lines that it printed.
     */
    public List<String> run(String line) throws IOException {
        printed.clear();
        String[] words = line.strip().split(" +");
        switch (words[0]) {
            case "as" -> dispatch(player(words[1]), rest(line, 2));
            case "op" -> player(words[1]).op = true;
            case "perm" -> player(words[1]).granted.add(words[2]);
            case "tab" -> print("[tab] " + String.join(", ",
                    complete(words[1].equals("console") ? console : player(words[1]), rest(line, 2))));
            case "view" -> view(player(words[1]));
            case "click" -> click(player(words[1]), Integer.parseInt(words[2]),
                    words.length > 3 ? ClickType.valueOf(words[3].toUpperCase()) : ClickType.LEFT);
            case "close" -> player(words[1]).closeInventory();
            case "papi" -> print("[papi] " + PlaceholderAPI.setPlaceholders(player(words[1]), rest(line, 2)));
            case "stop" -> stop();
            default -> dispatch(console, line.strip());
        }
        return new ArrayList<>(printed);
    }

    /** @return the text after the first n words, trailing spaces kept */
    private static String rest(String line, int n) {
        String[] parts = line.stripLeading().split(" +", n + 1);
        return parts.length > n ? parts[n] : "";
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" +");
        PluginCommand command = getCommand(words[0]);
        // A command without an executor counts as unknown here, where in Bukkit the owning plug-in
        // handles it.
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage(Component.text("Unknown command: " + words[0]));
            return;
        }
        // The boolean from onCommand is dropped, so a false result prints no usage message as
        // Bukkit would.
        command.getExecutor().onCommand(sender, command, words[0], List.of(words).subList(1, words.length).toArray(new String[0]));
    }

    private List<String> complete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = getCommand(words[0]);
        // Without a TabCompleter this gives an empty list, where Bukkit asks the plug-in's
        // onTabComplete and then suggests online player names.
        if (words.length == 1 || command == null || command.getTabCompleter() == null) return List.of();
        return command.getTabCompleter().onTabComplete(sender, command, words[0],
                List.of(words).subList(1, words.length).toArray(new String[0]));
    }

    private void view(StandInPlayer player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            print("[view] no open inventory");
            return;
        }
        print("[view] " + plain(view.title()));
        for (int slot = 0; slot < view.getTopInventory().getSize(); slot++) {
            ItemStack item = view.getTopInventory().getItem(slot);
            if (item == null) continue;
            StringBuilder text = new StringBuilder("[view] " + slot + " " + item.getType());
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                text.append(" ").append(plain(meta.displayName()));
                if (!meta.lore().isEmpty()) {
                    text.append(" | ").append(String.join(" / ", meta.lore().stream().map(StandInServer::plain).toList()));
                }
                if (meta.hasCustomModelData()) text.append(" | cmd=").append(meta.getCustomModelData());
                if (meta.hasEnchants()) text.append(" glow");
            }
            print(text.toString());
        }
    }

    private void click(StandInPlayer player, int slot, ClickType type) {
        if (player.getOpenInventory() == null) {
            print("[click] no open inventory");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot, type);
        callEvent(event);
        print("[click] " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }
}
