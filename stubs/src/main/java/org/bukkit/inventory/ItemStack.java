// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInItemMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** @return this item's meta, or null for AIR, which has none */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta != null ? meta : new StandInItemMeta();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta;
        return true;
    }
}
