// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    /** Calls the listener's @EventHandler methods for each later event of their parameter type. */
    void registerEvents(Listener listener, Plugin plugin);

    /** @return the loaded plug-in of that name, or null */
    Plugin getPlugin(String name);
}
