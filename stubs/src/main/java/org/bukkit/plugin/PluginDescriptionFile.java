// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.plugin;

/** name, version and main of plugin.yml. */
public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }
}
