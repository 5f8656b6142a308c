// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    /** @return the value that a getter without a fallback gives for a missing path */
    protected Object getDefault(String path) {
        // Nested sections get null here, unlike Bukkit, where any section asks its root's defaults
        // at its full path.
        return null;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    protected Object get(String path, Object def) {
        // An empty path looks up the empty key here, whereas Bukkit returns the section itself.
        int dot = path.indexOf('.');
        Object value = map.get(dot < 0 ? path : path.substring(0, dot));
        if (dot < 0) return value != null ? value : def;
        return value instanceof MemorySection section ? section.get(path.substring(dot + 1), def) : def;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path, int def) {
        return get(path, def) instanceof Number number ? number.intValue() : def;
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean bool ? bool : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                if (value != null) list.add(value.toString());
            }
        }
        return list;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) map.remove(path);
            else map.put(path, value);
            return;
        }
        String key = path.substring(0, dot);
        if (!(map.get(key) instanceof MemorySection)) {
            if (value == null) return;
            map.put(key, new MemorySection());
        }
        ((MemorySection) map.get(key)).set(path.substring(dot + 1), value);
    }
}
