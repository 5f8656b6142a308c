/*
 * Keeps the tag definitions from tags.yml in memory and writes each change back to that file.
 * load() fills a map keyed by each top-level YAML key, in file order. Readers get new lists sorted
 * by each tag's order. Each mutator updates the map, writes into the held configuration and saves
 * the whole file.
 */
package dev.galvetor.apotags.managers;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class TagManager {

    private final ApoTags plugin;

    /**
     * Keyed by tag id. Insertion order follows the file, and the stable sorts keep that order for
     * tags with equal order values.
     */
    private final Map<String, Tag> tagMap = new LinkedHashMap<>();
    private File tagsFile;
    private YamlConfiguration tagsConfig;

    public TagManager(ApoTags plugin) {
        this.plugin = plugin;
        load();
    }

    public void load() {
        // Cleared first so that a reload drops tags removed from the file.
        tagMap.clear();
        tagsFile = new File(plugin.getDataFolder(), "tags.yml");
        if (!tagsFile.exists()) {
            plugin.saveResource("tags.yml", false);
        }

        tagsConfig = YamlConfiguration.loadConfiguration(tagsFile);

        for (String key : tagsConfig.getKeys(false)) {
            ConfigurationSection sec = tagsConfig.getConfigurationSection(key);
            // Top-level keys whose values are not sections are skipped.
            if (sec == null) continue;
            List<String> lore = sec.getStringList("lore");
            // Missing fields default to order 99, empty display text, permission "none" and
            // enabled.
            tagMap.put(key, new Tag(
                    key,
                    sec.getInt("order", 99),
                    sec.getString("tag", ""),
                    lore,
                    sec.getString("permission", "none"),
                    sec.getBoolean("enabled", true)
            ));
        }
        plugin.getLogger().info("Loaded " + tagMap.size() + " tags.");
    }

    public List<Tag> getEnabledTags() {
        // Returns a new list on each call. The sort is stable, so tags with equal order keep their
        // file order.
        return tagMap.values().stream()
                .filter(Tag::isEnabled)
                .sorted(Comparator.comparingInt(Tag::getOrder))
                .collect(Collectors.toList());
    }

    public List<Tag> getAllTags() {
        return tagMap.values().stream()
                .sorted(Comparator.comparingInt(Tag::getOrder))
                .collect(Collectors.toList());
    }

    public Optional<Tag> getTag(String id) {
        return Optional.ofNullable(tagMap.get(id));
    }

    public boolean exists(String id) {
        return tagMap.containsKey(id);
    }

    public void toggleEnabled(String id) {
        Tag tag = tagMap.get(id);
        if (tag == null) return;
        // Flips the flag in place and saves; an unknown id does nothing.
        tag.setEnabled(!tag.isEnabled());
        save(tag);
    }

    public void setEnabled(String id, boolean enabled) {
        Tag tag = tagMap.get(id);
        if (tag == null) return;
        tag.setEnabled(enabled);
        save(tag);
    }

    public boolean createTag(String id, String rawTag) {
        if (tagMap.containsKey(id)) return false;
        // The next order is one past the highest: orders 1, 3 and 99 give 100, and an empty map
        // gives 0 + 1 = 1.
        int nextOrder = tagMap.values().stream().mapToInt(Tag::getOrder).max().orElse(0) + 1;
        Tag tag = new Tag(id, nextOrder, rawTag, new ArrayList<>(), "none", true);
        tagMap.put(id, tag);
        save(tag);
        return true;
    }

    public boolean deleteTag(String id) {
        if (!tagMap.containsKey(id)) return false;
        tagMap.remove(id);
        // Setting the key to null removes the whole section before the file is saved.
        tagsConfig.set(id, null);
        persist();
        return true;
    }

    public boolean setDisplay(String id, String rawTag) {
        Tag tag = tagMap.get(id);
        if (tag == null) return false;
        tag.setRawTag(rawTag);
        save(tag);
        return true;
    }

    public boolean setLore(String id, List<String> lore) {
        Tag tag = tagMap.get(id);
        if (tag == null) return false;
        tag.setLore(lore);
        save(tag);
        return true;
    }

    public boolean setOrder(String id, int order) {
        Tag tag = tagMap.get(id);
        if (tag == null) return false;
        tag.setOrder(order);
        save(tag);
        return true;
    }

    /**
     * Rewrites every field of the tag under its id, so the file section matches the in-memory tag
     * after any change.
     */
    private void save(Tag tag) {
        String base = tag.getId();
        tagsConfig.set(base + ".order", tag.getOrder());
        tagsConfig.set(base + ".tag", tag.getRawTag());
        tagsConfig.set(base + ".lore", tag.getLore());
        tagsConfig.set(base + ".permission", tag.getPermission());
        tagsConfig.set(base + ".enabled", tag.isEnabled());
        persist();
    }

    private void persist() {
        try {
            // Writes the whole configuration. Failures are logged, not thrown, so callers such as
            // createTag still return true while the file keeps its old contents.
            tagsConfig.save(tagsFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save tags.yml", e);
        }
    }

    public Map<String, Tag> getTagMap() {
        // A read-only view that reflects later changes to the map.
        return Collections.unmodifiableMap(tagMap);
    }
}
