// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT, SHIFT_RIGHT
}
