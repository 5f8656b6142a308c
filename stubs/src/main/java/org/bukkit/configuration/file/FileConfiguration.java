// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {

    private Configuration defaults;

    @Override
    public void setDefaults(Configuration defaults) {
        // A null clears the defaults in this stub, whereas Bukkit refuses it.
        this.defaults = defaults;
    }

    @Override
    protected Object getDefault(String path) {
        return defaults != null ? defaults.get(path) : null;
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
}
