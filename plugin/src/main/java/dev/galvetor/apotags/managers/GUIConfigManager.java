/*
 * Loads the user and admin menu layouts from two YAML files under the plugin data folder and
 * exposes typed getters over them. When a file is absent it is first copied from the plugin's
 * bundled resource. It is then read, with the bundled copy attached as its defaults. Getters read
 * the loaded configuration on each call and supply their own fallback, so a reload through load()
 * takes effect for later calls. Material names all go through one lookup that falls back on
 * unknown names.
 */
package dev.galvetor.apotags.managers;

import dev.galvetor.apotags.ApoTags;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GUIConfigManager {

    private final ApoTags plugin;

    private FileConfiguration userGui;
    private FileConfiguration adminGui;

    public GUIConfigManager(ApoTags plugin) {
        this.plugin = plugin;
        load();
    }

    /**
     * Called from the constructor and may be called again to reload; both configurations are
     * replaced.
     */
    public void load() {
        userGui = loadGui("gui/gui_user.yml");
        adminGui = loadGui("gui/gui_admin.yml");
    }

    private FileConfiguration loadGui(String resourcePath) {
        // Creates the gui folder under the data folder before any file in it is written.
        File guiDir = new File(plugin.getDataFolder(), "gui");
        if (!guiDir.exists()) guiDir.mkdirs();

        File file = new File(plugin.getDataFolder(), resourcePath);
        // An existing file is left untouched; the bundled copy is written only when no file is
        // there.
        if (!file.exists()) plugin.saveResource(resourcePath, false);

        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // The bundled copy, read as UTF-8, becomes the defaults layer of the loaded configuration,
        // so keys the server's file lacks can be read from it by lookups that consult defaults.
        InputStream defStream = plugin.getResource(resourcePath);
        // getResource returns null when the jar holds no such entry; the file is then used without
        // defaults.
        if (defStream != null) {
            YamlConfiguration defaults = YamlConfiguration.loadConfiguration(
                    new InputStreamReader(defStream, StandardCharsets.UTF_8));
            config.setDefaults(defaults);
        }
        return config;
    }

    public FileConfiguration getUserGui() {
        return userGui;
    }

    public FileConfiguration getAdminGui() {
        return adminGui;
    }

    // user gui shortcuts

    public String getUserTitle() {
        // The title is raw text; the listener parses it and compares plain text to recognise the
        // menu.
        return userGui.getString("title", "ApoTags");
    }

    public int getUserRows() {
        // Sets the menu height. The listener treats the last row as the navigation row, so 6 rows
        // give navigation slots 45 to 53.
        return userGui.getInt("rows", 6);
    }

    public Material getUserTagMaterial() {
        return parseMat(userGui.getString("tag_item_material"), Material.NAME_TAG);
    }

    public Material getUserLockedMaterial() {
        return parseMat(userGui.getString("tag_item_locked_material"), Material.PAPER);
    }

    public Material getUserFillerMaterial() {
        return parseMat(userGui.getString("filler_material"), Material.GRAY_STAINED_GLASS_PANE);
    }

    public boolean isUserFillerEnabled() {
        // Filler is off when filler_material is NONE in any letter case. parseMat cannot express
        // this, because an unknown name just yields the fallback pane. For example, "none"
        // upper-cases to NONE, which is no material.
        return !userGui.getString("filler_material", "GRAY_STAINED_GLASS_PANE").equalsIgnoreCase("NONE");
    }

    public int getUserFillerModelData() {
        return userGui.getInt("filler_custom_model_data", 0);
    }

    public Material getUserPrevMaterial() {
        return parseMat(userGui.getString("prev_page.material"), Material.ARROW);
    }

    public int getUserPrevSlot() {
        // The defaults 45, 53 and 49 put previous, next and reset in the bottom row of a six-row
        // menu: at the left end, the right end and the middle.
        return userGui.getInt("prev_page.slot", 45);
    }

    public int getUserPrevModelData() {
        return userGui.getInt("prev_page.custom_model_data", 0);
    }

    public Material getUserNextMaterial() {
        return parseMat(userGui.getString("next_page.material"), Material.ARROW);
    }

    public int getUserNextSlot() {
        return userGui.getInt("next_page.slot", 53);
    }

    public int getUserNextModelData() {
        return userGui.getInt("next_page.custom_model_data", 0);
    }

    public Material getUserResetMaterial() {
        return parseMat(userGui.getString("reset_tag.material"), Material.BARRIER);
    }

    public int getUserResetSlot() {
        return userGui.getInt("reset_tag.slot", 49);
    }

    public int getUserResetModelData() {
        return userGui.getInt("reset_tag.custom_model_data", 0);
    }

    public boolean isGlowActiveTag() {
        return userGui.getBoolean("glow_active_tag", true);
    }

    /**
     * By default the model data values 0, 1 and 2 tell apart available, active and locked tag
     * items.
     */
    public int getUserModelDataAvailable() {
        return userGui.getInt("custom_model_data_available", 0);
    }

    public int getUserModelDataActive() {
        return userGui.getInt("custom_model_data_active", 1);
    }

    public int getUserModelDataLocked() {
        return userGui.getInt("custom_model_data_locked", 2);
    }

    // admin gui shortcuts

    public String getAdminTitlePrefix() {
        // Raw text with ampersand colour codes.
        return adminGui.getString("title_prefix", "&c[Admin] &r");
    }

    public int getAdminRows() {
        // Read by the listener the same way as the user rows, to locate the admin navigation row.
        return adminGui.getInt("rows", 6);
    }

    public Material getAdminEnabledMaterial() {
        return parseMat(adminGui.getString("enabled_tag_material"), Material.NAME_TAG);
    }

    public int getAdminEnabledModelData() {
        return adminGui.getInt("enabled_tag_custom_model_data", 0);
    }

    public Material getAdminDisabledMaterial() {
        return parseMat(adminGui.getString("disabled_tag_material"), Material.PAPER);
    }

    public int getAdminDisabledModelData() {
        return adminGui.getInt("disabled_tag_custom_model_data", 0);
    }

    public boolean isGlowEnabledTags() {
        return adminGui.getBoolean("glow_enabled_tags", true);
    }

    public Material getAdminFillerMaterial() {
        return parseMat(adminGui.getString("filler_material"), Material.BLACK_STAINED_GLASS_PANE);
    }

    public boolean isAdminFillerEnabled() {
        // Same NONE rule as the user filler, with the black pane as the default.
        return !adminGui.getString("filler_material", "BLACK_STAINED_GLASS_PANE").equalsIgnoreCase("NONE");
    }

    public int getAdminFillerModelData() {
        return adminGui.getInt("filler_custom_model_data", 0);
    }

    public Material getAdminPrevMaterial() {
        return parseMat(adminGui.getString("prev_page.material"), Material.ARROW);
    }

    public int getAdminPrevSlot() {
        return adminGui.getInt("prev_page.slot", 45);
    }

    public int getAdminPrevModelData() {
        return adminGui.getInt("prev_page.custom_model_data", 0);
    }

    public Material getAdminNextMaterial() {
        return parseMat(adminGui.getString("next_page.material"), Material.ARROW);
    }

    public int getAdminNextSlot() {
        return adminGui.getInt("next_page.slot", 53);
    }

    public int getAdminNextModelData() {
        return adminGui.getInt("next_page.custom_model_data", 0);
    }

    public Material getAdminInfoMaterial() {
        return parseMat(adminGui.getString("info_item.material"), Material.COMMAND_BLOCK);
    }

    public int getAdminInfoSlot() {
        // This slot is the listener's action slot in admin mode, but clicks on it do nothing
        // there.
        return adminGui.getInt("info_item.slot", 49);
    }

    public int getAdminInfoModelData() {
        return adminGui.getInt("info_item.custom_model_data", 0);
    }

    /**
     * Looks up a material by its upper-cased name. For example, "arrow" becomes ARROW, while a
     * null, misspelled or NONE value yields the fallback.
     */
    private Material parseMat(String name, Material fallback) {
        if (name == null) return fallback;
        Material mat = Material.getMaterial(name.toUpperCase());
        return mat != null ? mat : fallback;
    }
}
