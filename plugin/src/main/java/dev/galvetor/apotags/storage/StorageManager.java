/*
 * Stores each player's selected tag ID, keyed by UUID, in either an embedded H2 table or a YAML
 * file, chosen once from the "storage" config value at construction. Reads check an in-memory map
 * first and hit the backend only on a miss, while writes update the map and then the backend at
 * once. Routing checks both the configured type and whether the H2 connection exists, so a failed
 * H2 setup is served by the flat file.
 */
package dev.galvetor.apotags.storage;

import dev.galvetor.apotags.ApoTags;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class StorageManager {

    private final ApoTags plugin;
    private final String storageType;

    // H2
    private Connection h2Connection;

    // FlatFile
    private File flatFile;
    private FileConfiguration flatConfig;

    // Cache
    private final Map<UUID, String> cache = new HashMap<>();

    public StorageManager(final ApoTags plugin) {
        this.plugin = plugin;
        // Upper-casing lets "h2" match too, and any value other than H2 selects the flat file.
        this.storageType = plugin.getConfig().getString("storage", "H2").toUpperCase();
        this.init();
    }

    private void init() {
        if (this.storageType.equals("H2")) {
            this.initH2();
        } else {
            this.initFlatFile();
        }
    }

    private void initH2() {
        try {
            // If this driver class cannot be found, the exception lands in the catch below and
            // setup switches to the flat file.
            Class.forName("dev.galvetor.apotags.libs.h2.Driver");

            File dbDir = this.plugin.getDataFolder();

            // Ensure the folder exists
            if (!dbDir.exists()) dbDir.mkdirs();

            // The database sits as playerdata in the plugin data folder, and AUTO_SERVER=FALSE
            // keeps it opened only by this process.
            String jdbcUrl = "jdbc:h2:" + dbDir.getAbsolutePath() + "/playerdata;AUTO_SERVER=FALSE";
            this.h2Connection = DriverManager.getConnection(jdbcUrl, "sa", "");

            try (Statement stmt = this.h2Connection.createStatement()) {
                // One row per player, keyed by the UUID string, which is 36 characters in
                // canonical form.
                stmt.execute(
                        "CREATE TABLE IF NOT EXISTS player_tags (" +
                                "uuid VARCHAR(36) PRIMARY KEY, " +
                                "tag_id VARCHAR(64)" +
                                ")"
                );
            }

            this.plugin.getLogger().info(this.plugin.getMessageManager().getConsole("logger_storage_h2_ok"));
        } catch (Exception e) {
            this.plugin.getLogger().log(Level.SEVERE, this.plugin.getMessageManager().getConsole("logger_storage_h2_fail"), e);
            // Any H2 setup failure drops the connection and falls back to the flat file, while
            // storageType still reads H2.
            this.close();
            this.h2Connection = null;
            this.initFlatFile();
        }
    }

    private void initFlatFile() {
        // A failure to create the file is only logged, and loading continues regardless.
        this.flatFile = new File(this.plugin.getDataFolder(), "playerdata.yml");
        if (!this.flatFile.exists()) {
            try {
                this.flatFile.createNewFile();
            } catch (IOException e) {
                this.plugin.getLogger().log(Level.SEVERE, "Could not create playerdata.yml", e);
            }
        }
        this.flatConfig = YamlConfiguration.loadConfiguration(this.flatFile);
        this.plugin.getLogger().info(this.plugin.getMessageManager().getConsole("logger_storage_flatfile_ok"));
    }

    // ---- Public API ----

    public String getTag(UUID uuid) {
        // containsKey is used rather than a null check, so a cached null for a player with no tag
        // still counts as a hit and the backend is not queried again until invalidateCache.
        if (this.cache.containsKey(uuid)) return this.cache.get(uuid);
        String result = this.loadFromStorage(uuid);
        this.cache.put(uuid, result);
        return result;
    }

    public void setTag(UUID uuid, String tagId) {
        // The cache is updated before the save, so readers see the new value even if the backend
        // write fails and only logs.
        this.cache.put(uuid, tagId);
        this.saveToStorage(uuid, tagId);
    }

    public void removeTag(UUID uuid) {
        // A null tag ID means removal: H2 deletes the row and the flat file drops the key.
        this.setTag(uuid, null);
    }

    public void invalidateCache(UUID uuid) {
        this.cache.remove(uuid);
    }

    public void close() {
        if (this.h2Connection != null) {
            try { this.h2Connection.close(); } catch (SQLException ignored) {}
        }
    }

    // ---- Internal Routing ----

    private String loadFromStorage(UUID uuid) {
        // Both checks are needed, because after a failed H2 setup storageType still reads H2 but
        // the connection is null.
        if (this.storageType.equals("H2") && this.h2Connection != null) {
            return this.loadH2(uuid);
        }
        return this.loadFlatFile(uuid);
    }

    private void saveToStorage(UUID uuid, String tagId) {
        if (this.storageType.equals("H2") && this.h2Connection != null) {
            this.saveH2(uuid, tagId);
        } else {
            this.saveFlatFile(uuid, tagId);
        }
    }

    // ---- H2 Impl ----

    private String loadH2(UUID uuid) {
        try (PreparedStatement ps = this.h2Connection.prepareStatement(
                "SELECT tag_id FROM player_tags WHERE uuid = ?")) {
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery();
            // The primary key allows at most one row; no row and an SQL error both return null,
            // the same as having no tag.
            if (rs.next()) return rs.getString("tag_id");
        } catch (SQLException e) {
            this.plugin.getLogger().log(Level.WARNING, "Failed to load tag for " + uuid, e);
        }
        return null;
    }

    private void saveH2(UUID uuid, String tagId) {
        try {
            if (tagId == null) {
                // Remove from DB if no tag set
                try (PreparedStatement ps = this.h2Connection.prepareStatement(
                        "DELETE FROM player_tags WHERE uuid = ?")) {
                    ps.setString(1, uuid.toString());
                    ps.executeUpdate();
                }
            } else {
                try (PreparedStatement ps = this.h2Connection.prepareStatement(
                        "MERGE INTO player_tags (uuid, tag_id) KEY(uuid) VALUES (?, ?)")) {
                    ps.setString(1, uuid.toString());
                    ps.setString(2, tagId);
                    ps.executeUpdate();
                }
            }
        } catch (SQLException e) {
            this.plugin.getLogger().log(Level.WARNING, "Failed to save tag for " + uuid, e);
        }
    }

    // ---- FlatFile Impl ----

    private String loadFlatFile(UUID uuid) {
        // Entries are nested under "players" by UUID string, e.g. players.<uuid>: tagId, and a
        // missing key yields null.
        return this.flatConfig.getString("players." + uuid);
    }

    private void saveFlatFile(UUID uuid, String tagId) {
        String path = "players." + uuid;
        this.flatConfig.set(path, tagId); // null removes the key
        try {
            // The whole YAML file is rewritten on every change.
            this.flatConfig.save(this.flatFile);
        } catch (IOException e) {
            this.plugin.getLogger().log(Level.SEVERE, "Failed to save playerdata.yml", e);
        }
    }
}
