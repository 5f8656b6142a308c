// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
