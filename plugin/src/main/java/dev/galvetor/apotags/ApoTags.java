package dev.galvetor.apotags;

import dev.galvetor.apotags.commands.ApoTagsCommand;
import dev.galvetor.apotags.gui.AdminGUI;
import dev.galvetor.apotags.gui.TagsGUI;
import dev.galvetor.apotags.listeners.GUIListener;
import dev.galvetor.apotags.managers.GUIConfigManager;
import dev.galvetor.apotags.managers.MessageManager;
import dev.galvetor.apotags.managers.TagManager;
import dev.galvetor.apotags.placeholders.TagsPlaceholder;
import dev.galvetor.apotags.storage.StorageManager;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main entry point for the ApoTags plugin.
 *
 * <p>This class acts as the central coordinator for all plugin subsystems:
 * configuration loading, tag management, storage, GUI registration, command
 * registration, and PlaceholderAPI integration.
 *
 * <p>All subsystem instances are created here and passed via the plugin reference
 * to the components that need them — no static singletons are used.
 */
public final class ApoTags extends JavaPlugin {

    // ---- Subsystem references ------------------------------------------------

    /** Manages loading and formatting of messages. */
    private MessageManager messageManager;

    /** Manages loading of GUI layout configuration. */
    private GUIConfigManager guiConfigManager;

    /** Manages the in-memory tag registry. */
    private TagManager tagManager;

    /** Manages persistence for player-selected active tags. */
    private StorageManager storageManager;

    /** The main player-facing tag selection GUI. */
    private TagsGUI tagsGUI;

    /** The admin tag management GUI. */
    private AdminGUI adminGUI;

    /** PlaceholderAPI expansion instance (null if PAPI is not installed). */
    private TagsPlaceholder tagsPlaceholder;

    // ---- Plugin lifecycle ----------------------------------------------------

    /**
     * Called by the server when the plugin is first enabled.
     * Initialises all subsystems and registers commands, events, and placeholders.
     */
    @Override
    public void onEnable() {
        // 1. Persist default config
        saveDefaultConfig();

        // 2. Initialise subsystems
        messageManager   = new MessageManager(this);
        // Fields are assigned in this order, so a constructor here that reads an earlier subsystem
        // through its getter finds it set, while any later one is still null.
        guiConfigManager = new GUIConfigManager(this);
        tagManager       = new TagManager(this);
        storageManager   = new StorageManager(this);
        tagsGUI          = new TagsGUI(this);
        adminGUI         = new AdminGUI(this);

        // 3. Register commands
        ApoTagsCommand cmdHandler = new ApoTagsCommand(this);
        // Bukkit returns null when plugin.yml does not declare the command; the plugin then
        // enables without it instead of failing.
        PluginCommand cmd = getCommand("apotags");
        if (cmd != null) {
            // One handler object serves both execution and tab completion, so both share the same
            // subcommand set.
            cmd.setExecutor(cmdHandler);
            cmd.setTabCompleter(cmdHandler);
        }

        // 4. Register Bukkit event listeners
        Bukkit.getPluginManager().registerEvents(new GUIListener(this), this);

        // 5. Register PlaceholderAPI expansion (soft dependency)
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // TagsPlaceholder is only constructed when PlaceholderAPI is loaded, which keeps it a
            // soft dependency; otherwise the field stays null.
            tagsPlaceholder = new TagsPlaceholder(this);
            tagsPlaceholder.register();
            getLogger().info("[PlaceholderAPI] Expansion registered. %apotags_tag% is now available.");
        } else {
            getLogger().warning("[PlaceholderAPI] Plugin not found. Placeholder support disabled.");
        }

        getLogger().info("ApoTags v" + getDescription().getVersion() + " enabled! Authors: ExampleDev & ExampleStudio");
    }

    /**
     * Called by the server when the plugin is disabled.
     * Closes the storage.
     */
    @Override
    public void onDisable() {
        // onDisable also runs when onEnable stopped before step 2, so the field may still be null
        // here.
        if (storageManager != null) {
            storageManager.close();
        }
        getLogger().info("ApoTags disabled.");
    }

    // ---- Reload --------------------------------------------------------------

    /**
     * Reloads all configuration files and re-initialises the tag registry.
     * GUI sessions are not refreshed here.
     */
    public void reload() {
        // The config is reloaded first so anything the managers read from getConfig during load
        // sees the new values.
        reloadConfig();
        messageManager.load();
        guiConfigManager.load();
        // The storage manager and the GUI objects are not rebuilt by a reload.
        tagManager.load();
        getLogger().info("ApoTags reloaded successfully.");
    }

    // ---- Getters -------------------------------------------------------------

    /** @return the MessageManager instance */
    public MessageManager getMessageManager() { return messageManager; }

    /** @return the GUIConfigManager instance */
    public GUIConfigManager getGUIConfigManager() { return guiConfigManager; }

    /** @return the TagManager instance */
    public TagManager getTagManager() { return tagManager; }

    /** @return the StorageManager instance */
    public StorageManager getStorageManager() { return storageManager; }

    /** @return the TagsGUI instance */
    public TagsGUI getTagsGUI() { return tagsGUI; }

    /** @return the AdminGUI instance */
    public AdminGUI getAdminGUI() { return adminGUI; }
}
