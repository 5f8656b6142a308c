// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private URLClassLoader loader;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the stand-in server's loader before onEnable. */
    public final void init(PluginDescriptionFile description, File dataFolder, URLClassLoader loader, Logger logger) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.loader = loader;
        this.logger = logger;
    }

    public void onEnable() {}

    public void onDisable() {}

    @Override
    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    /** @return the command of plugin.yml with this name or alias, or null when it has none */
    public PluginCommand getCommand(String name) {
        return StandInServer.current().getCommand(name);
    }

    /** @return the resource from the plug-in's own jar, or null */
    public InputStream getResource(String filename) {
        try {
            URL url = loader.findResource(filename);
            return url != null ? url.openStream() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a resource of the jar to the same path in the data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        File target = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The jar has no resource " + resourcePath);
            if (target.exists() && !replace) return;
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml from the data folder, with the jar's copy as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(
                    new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }
}
