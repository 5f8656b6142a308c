// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.HumanEntity;

public class InventoryView {

    private final HumanEntity player;
    private final Inventory top;
    private final Component title;

    public InventoryView(HumanEntity player, Inventory top, Component title) {
        this.player = player;
        this.top = top;
        this.title = title;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Component title() {
        return title;
    }
}
