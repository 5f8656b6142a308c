package dev.galvetor.apotags.managers;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.utils.ColorUtils;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads messages.yml from the data folder. Keys missing from that copy are read from the bundled
 * file, and {name} placeholders are replaced by the values that callers pass.
 */
public class MessageManager {

    private final ApoTags plugin;

    private FileConfiguration messages;

    public MessageManager(ApoTags plugin) {
        this.plugin = plugin;
        load();
    }

    /**
     * Can be called again to reload.
     */
    public void load() {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        if (!file.exists()) plugin.saveResource("messages.yml", false);

        messages = YamlConfiguration.loadConfiguration(file);
        InputStream defStream = plugin.getResource("messages.yml");
        if (defStream != null) {
            messages.setDefaults(YamlConfiguration.loadConfiguration(
                    new InputStreamReader(defStream, StandardCharsets.UTF_8)));
        }
    }

    /** @return the message with its colour codes, or the key itself when no file has it */
    public String getRaw(String key) {
        String raw = messages.getString(key);
        return raw != null ? raw : key;
    }

    /** @return the message with each {name} replaced by its value */
    public String getRaw(String key, Map<String, String> placeholders) {
        String raw = getRaw(key);
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            raw = raw.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return raw;
    }

    public Component getComponent(String key) {
        return ColorUtils.parse(getRaw(key));
    }

    public void send(CommandSender sender, String key) {
        send(sender, key, Map.of());
    }

    /** Sends the message behind the prefix of messages.yml. */
    public void send(CommandSender sender, String key, Map<String, String> placeholders) {
        sender.sendMessage(ColorUtils.parse(getRaw("prefix") + getRaw(key, placeholders)));
    }

    /** @return the message as plain text for the log */
    public String getConsole(String key) {
        return ColorUtils.stripColors(getRaw(key));
    }
}
