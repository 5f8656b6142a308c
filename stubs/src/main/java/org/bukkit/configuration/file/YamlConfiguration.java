// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** YAML through SnakeYAML: nested maps become sections, and sections are written back as maps. */
public class YamlConfiguration extends FileConfiguration {

    /** @return the file's content, or an empty configuration when it is missing or not YAML */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (new Yaml().load(reader) instanceof Map<?, ?> root) fill(config, root);
        } catch (YAMLException e) {
            System.err.println("Could not read YAML: " + e.getMessage());
        }
        return config;
    }

    private static void fill(MemorySection section, Map<?, ?> values) {
        values.forEach((key, value) -> {
            Object stored = value;
            if (value instanceof Map<?, ?> child) {
                MemorySection sub = new MemorySection();
                fill(sub, child);
                stored = sub;
            }
            section.set(String.valueOf(key), stored);
        });
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(toMap(this));
    }

    private static Map<String, Object> toMap(MemorySection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            values.put(key, value instanceof MemorySection child ? toMap(child) : value);
        }
        return values;
    }
}
