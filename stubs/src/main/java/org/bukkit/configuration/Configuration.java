// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {

    /** The defaults answer a getter without a fallback for a path that this configuration lacks. */
    void setDefaults(Configuration defaults);
}
