// Stand-in server (stubs/, see README): a chest inventory with its title.
package standin;

import net.kyori.adventure.text.Component;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {

    private final ItemStack[] items;
    private final Component title;

    public StandInInventory(int size, Component title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    /**
     * Paper's Inventory has no getTitle, since titles live on the InventoryView.
     */
    public Component getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
