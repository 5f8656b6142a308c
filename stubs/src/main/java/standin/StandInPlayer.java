// Stand-in server (stubs/, see README): an online player.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    /** The offline-mode id, the same for a name across restarts. */
    private final UUID uuid;
    final Set<String> granted = new HashSet<>();
    boolean op;
    private InventoryView openView;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(this, node);
    }

    @Override
    public void sendMessage(Component message) {
        server.print("[" + name + "] " + StandInServer.plain(message));
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        // Any Inventory other than a StandInInventory throws ClassCastException here, where Paper
        // opens any inventory.
        openView = new InventoryView(this, inventory, ((StandInInventory) inventory).getTitle());
        return openView;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView;
    }

    @Override
    public void closeInventory() {
        if (openView == null) return;
        server.callEvent(new InventoryCloseEvent(openView));
        openView = null;
    }
}
