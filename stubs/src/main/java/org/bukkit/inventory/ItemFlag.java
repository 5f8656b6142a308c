// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
