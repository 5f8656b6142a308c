// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, BLACK_STAINED_GLASS_PANE, COMMAND_BLOCK, GRAY_STAINED_GLASS_PANE, NAME_TAG, PAPER;

    /** @return the material of that exact name, or null when there is none */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
