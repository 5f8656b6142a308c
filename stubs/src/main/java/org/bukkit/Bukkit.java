// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit;

import java.util.Collection;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import standin.StandInInventory;
import standin.StandInServer;

public final class Bukkit {

    private Bukkit() {}

    public static Inventory createInventory(InventoryHolder owner, int size, Component title) {
        // The owner is ignored in this stub, unlike Paper, where the inventory reports it as its
        // holder.
        return new StandInInventory(size, title);
    }

    public static PluginManager getPluginManager() {
        return StandInServer.current();
    }

    public static Player getPlayerExact(String name) {
        return StandInServer.current().getPlayerExact(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return StandInServer.current().getOnlinePlayers();
    }
}
