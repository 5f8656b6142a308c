/*
 * Handles clicks in the tag menus for players and admins. Each click in a matching inventory is
 * cancelled, then its raw slot is checked against the bottom navigation row or the tag grid, using
 * the page and mode kept per player in GUISessionManager. A grid click maps to a tag through an
 * ordered list chosen by mode, and the handlers change storage or tag state before reopening the
 * menu at the stored page. Closing any inventory clears that player's session.
 */
package dev.galvetor.apotags.listeners;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.gui.GUISessionManager;
import dev.galvetor.apotags.models.Tag;
import dev.galvetor.apotags.utils.ColorUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class GUIListener implements Listener {

    /**
     * Upper bound for tag slots on one page: five rows of nine.
     */
    private static final int SLOTS_PER_PAGE = 45;

    private final ApoTags plugin;

    public GUIListener(ApoTags plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players are handled; other entities that can click are ignored.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        if (!isApoTagsInventory(event)) return;

        // Cancelled before the item checks, so nothing can be taken from or placed into the menu,
        // even by clicking an empty slot.
        event.setCancelled(true);

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() == Material.AIR) return;

        // Raw slots number the top inventory from 0, so they line up with the configured slot
        // numbers; slots in the player's own inventory come after them.
        int slot = event.getRawSlot();
        int page = GUISessionManager.getPage(player.getUniqueId());
        GUISessionManager.GUIMode mode = GUISessionManager.getMode(player.getUniqueId());

        int prevSlot;
        int nextSlot;
        int actionSlot;
        int navRowStart;

        // Admin and player menus keep separate slot settings. With the default six rows the
        // navigation row starts at (6 - 1) * 9 = 45.
        if (mode == GUISessionManager.GUIMode.ADMIN) {
            prevSlot = plugin.getGUIConfigManager().getAdminPrevSlot();
            nextSlot = plugin.getGUIConfigManager().getAdminNextSlot();
            actionSlot = plugin.getGUIConfigManager().getAdminInfoSlot();
            navRowStart = (plugin.getGUIConfigManager().getAdminRows() - 1) * 9;
        } else {
            prevSlot = plugin.getGUIConfigManager().getUserPrevSlot();
            nextSlot = plugin.getGUIConfigManager().getUserNextSlot();
            actionSlot = plugin.getGUIConfigManager().getUserResetSlot();
            navRowStart = (plugin.getGUIConfigManager().getUserRows() - 1) * 9;
        }

        // Any click in the bottom row ends here, even on filler; previous only acts past the first
        // page, and the reset slot only acts in player mode.
        if (slot >= navRowStart) {
            if (slot == prevSlot && page > 0) {
                openGUI(player, mode, page - 1);
            } else if (slot == nextSlot) {
                openGUI(player, mode, page + 1);
            } else if (slot == actionSlot && mode == GUISessionManager.GUIMode.PLAYER) {
                handleReset(player);
            }
            return;
        }

        // Keeps only the first 45 slots, which matters when a menu has more than six rows and its
        // bottom row starts past them.
        if (slot < 0 || slot >= SLOTS_PER_PAGE) return;

        // Admins index into all tags and players only into enabled ones, both sorted by order.
        List<Tag> tags = mode == GUISessionManager.GUIMode.ADMIN ?
                plugin.getTagManager().getAllTags() :
                plugin.getTagManager().getEnabledTags();

        // A page holds the rows above the bottom one, as in the menus. For example, with six rows
        // page 2 and slot 3 give index 2 * 45 + 3 = 93.
        int index = page * Math.min(SLOTS_PER_PAGE, navRowStart) + slot;
        // Empty slots past the last tag on the final page do nothing.
        if (index >= tags.size()) return;

        Tag tag = tags.get(index);

        if (mode == GUISessionManager.GUIMode.ADMIN) {
            handleAdminClick(player, tag, event.getClick());
        } else {
            handlePlayerClick(player, tag);
        }
    }

    private void handlePlayerClick(Player player, Tag tag) {
        // Checked again at click time, since the tag may have been disabled after the menu was
        // opened.
        if (!tag.isEnabled()) {
            plugin.getMessageManager().send(player, "tag_disabled");
            return;
        }
        // Free tags skip the permission check; otherwise either the tag's own permission or the
        // wildcard apotags.tag.all is enough.
        if (!tag.isFree()
                && !player.hasPermission(tag.getPermission())
                && !player.hasPermission("apotags.tag.all")) {
            plugin.getMessageManager().send(player, "no_permission");
            return;
        }

        plugin.getStorageManager().setTag(player.getUniqueId(), tag.getId());
        plugin.getMessageManager().send(player, "tag_selected",
                Map.of("tag", ColorUtils.translate(tag.getRawTag())));

        // Reopens at the stored page so the menu redraws with the new selection.
        plugin.getTagsGUI().open(player, GUISessionManager.getPage(player.getUniqueId()));
    }

    private void handleReset(Player player) {
        plugin.getStorageManager().removeTag(player.getUniqueId());
        plugin.getMessageManager().send(player, "tag_reset");
        plugin.getTagsGUI().open(player, GUISessionManager.getPage(player.getUniqueId()));
    }

    private void handleAdminClick(Player player, Tag tag, ClickType click) {
        // Only shift clicks toggle a tag; plain left and right clicks fall through and do nothing.
        if (click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT) {
            plugin.getTagManager().toggleEnabled(tag.getId());
            // Reads the tag back after toggling to pick the message; a tag that can no longer be
            // found counts as disabled.
            Optional<Tag> updated = plugin.getTagManager().getTag(tag.getId());
            boolean nowEnabled = updated.map(Tag::isEnabled).orElse(false);
            String msgKey = nowEnabled ? "admin_toggle_enabled" : "admin_toggle_disabled";
            plugin.getMessageManager().send(player, msgKey, Map.of("tag", tag.getId()));
            plugin.getAdminGUI().open(player, GUISessionManager.getPage(player.getUniqueId()));
            return;
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Clears page and mode on every close, whichever inventory was open.
        if (event.getPlayer() instanceof Player player) {
            GUISessionManager.clear(player.getUniqueId());
        }
    }

    private boolean isApoTagsInventory(InventoryClickEvent event) {
        if (event.getView().getTopInventory() == null) return false;

        // Menus are recognised by title. The open title, the configured user title and the admin
        // prefix are each reduced to plain text, and a substring match on either counts. For
        // example, an admin title made of the prefix followed by more text still contains the
        // prefix.
        String openTitle = PlainTextComponentSerializer.plainText()
                .serialize(event.getView().title());
        String userTitle = PlainTextComponentSerializer.plainText()
                .serialize(ColorUtils.parse(plugin.getGUIConfigManager().getUserTitle()));
        String adminPrefix = PlainTextComponentSerializer.plainText()
                .serialize(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_admin_title_prefix")));

        return openTitle.contains(userTitle) || openTitle.contains(adminPrefix);
    }

    /**
     * Reopens the menu that belongs to the current mode at the given page.
     */
    private void openGUI(Player player, GUISessionManager.GUIMode mode, int page) {
        if (mode == GUISessionManager.GUIMode.ADMIN) {
            plugin.getAdminGUI().open(player, page);
        } else {
            plugin.getTagsGUI().open(player, page);
        }
    }
}
