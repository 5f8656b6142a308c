// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {

    UUID getUniqueId();

    /** Closes the inventory open before, then opens this one. */
    InventoryView openInventory(Inventory inventory);

    /** @return the open inventory's view, or null when none is open */
    InventoryView getOpenInventory();

    void closeInventory();
}
