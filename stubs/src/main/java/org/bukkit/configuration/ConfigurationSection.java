// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

    /** @param deep unused here: only the keys of this section are given, in file order */
    Set<String> getKeys(boolean deep);

    Object get(String path);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path, int def);

    boolean getBoolean(String path, boolean def);

    List<String> getStringList(String path);

    /** Sets the value at a dotted path; null removes it. */
    void set(String path, Object value);
}
