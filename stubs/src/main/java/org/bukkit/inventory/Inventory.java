// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.inventory;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
