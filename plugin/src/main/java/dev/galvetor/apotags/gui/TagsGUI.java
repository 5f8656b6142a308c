package dev.galvetor.apotags.gui;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.managers.GUIConfigManager;
import dev.galvetor.apotags.models.Tag;
import dev.galvetor.apotags.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Opens the player-facing tag selection GUI.
 * Displays a paginated chest inventory of all enabled tags.
 * Tags the player may not use are shown with a locked look.
 * Displayed row count and title are driven by the GUI config.
 */
public class TagsGUI {

    /**
     * Five rows of nine at most. Tags fill every row above the bottom one, slots 0 to 44 with six
     * rows.
     */
    private static final int SLOTS_PER_PAGE = 45;

    private final ApoTags plugin;

    public TagsGUI(ApoTags plugin) {
        this.plugin = plugin;
    }

    /**
     * Opens the player GUI for the given player at the given page (0-indexed).
     */
    public void open(Player player, int page) {
        GUIConfigManager cfg = plugin.getGUIConfigManager();
        List<Tag> tags = plugin.getTagManager().getEnabledTags();
        int rows = cfg.getUserRows();
        int perPage = Math.min(SLOTS_PER_PAGE, (rows - 1) * 9);
        // Never below one page, so an empty enabled list still opens. With six rows, 90 tags give
        // exactly 2 pages.
        int totalPages = Math.max(1, (int) Math.ceil(tags.size() / (double) perPage));
        // Requests past either end are pulled back to the first or last page.
        page = Math.max(0, Math.min(page, totalPages - 1));

        Inventory inv = Bukkit.createInventory(null, rows * 9, ColorUtils.parse(cfg.getUserTitle()));
        // The filler is laid down before the nav items so they replace it in their own slots.
        fillNavRow(inv, cfg, rows);

        // Looked up once per open and compared with each tag's id. A null result means no tag
        // shows as equipped.
        String activeTagId = plugin.getStorageManager().getTag(player.getUniqueId());

        // With six rows, page 2 starts at tag 90. End is capped so the final page may be short.
        int start = page * perPage;
        int end = Math.min(start + perPage, tags.size());
        for (int i = start; i < end; i++) {
            // Subtracting start puts every page's first tag in slot 0.
            inv.setItem(i - start, buildTagItem(player, tags.get(i), activeTagId, cfg));
        }

        placeNavItems(inv, cfg, page, totalPages);

        player.openInventory(inv);
        // Recorded after clamping so later lookups see the page actually displayed.
        GUISessionManager.setPage(player.getUniqueId(), page);
        GUISessionManager.setMode(player.getUniqueId(), GUISessionManager.GUIMode.PLAYER);
    }

    // ── Private helpers ────────────────────────────────────────────────────

    /** Fills the bottom navigation row with a filler item when enabled in the GUI config. */
    private void fillNavRow(Inventory inv, GUIConfigManager cfg, int rows) {
        if (!cfg.isUserFillerEnabled()) return;

        ItemStack filler = new ItemStack(cfg.getUserFillerMaterial());
        ItemMeta meta = filler.getItemMeta();
        if (meta != null) {
            meta.displayName(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_filler_name")));
            // Model data is applied only when positive.
            if (cfg.getUserFillerModelData() > 0) {
                meta.setCustomModelData(cfg.getUserFillerModelData());
            }
            meta.addItemFlags(ItemFlag.values());
            filler.setItemMeta(meta);
        }
        // Fills only the final row, e.g. slots 45 to 53 for 6 rows.
        for (int i = (rows - 1) * 9; i < rows * 9; i++) {
            inv.setItem(i, filler);
        }
    }

    /** Places prev/next page arrows and a reset item in the navigation row. */
    private void placeNavItems(Inventory inv, GUIConfigManager cfg, int page, int totalPages) {
        // Display numbers are 1-based: index 1 of 2 pages reads current 2, total 2.
        Map<String, String> pageVars = Map.of(
                "current", String.valueOf(page + 1),
                "total", String.valueOf(totalPages));
        // Prev is shown only after the first page and next only before the last. Reset is always
        // placed.
        if (page > 0) {
            inv.setItem(cfg.getUserPrevSlot(), buildNavItem(new ItemStack(cfg.getUserPrevMaterial()),
                    cfg.getUserPrevModelData(),
                    plugin.getMessageManager().getRaw("gui_prev_page_name"),
                    List.of(plugin.getMessageManager().getRaw("gui_prev_page_lore", pageVars))));
        }
        if (page < totalPages - 1) {
            inv.setItem(cfg.getUserNextSlot(), buildNavItem(new ItemStack(cfg.getUserNextMaterial()),
                    cfg.getUserNextModelData(),
                    plugin.getMessageManager().getRaw("gui_next_page_name"),
                    List.of(plugin.getMessageManager().getRaw("gui_next_page_lore", pageVars))));
        }
        inv.setItem(cfg.getUserResetSlot(), buildNavItem(new ItemStack(cfg.getUserResetMaterial()),
                cfg.getUserResetModelData(),
                plugin.getMessageManager().getRaw("gui_reset_name"),
                List.of(plugin.getMessageManager().getRaw("gui_reset_lore_1"))));
    }

    /**
     * Builds the item representing a tag inside the player GUI.
     * Different material/model-data depending on whether the tag is active, available, or locked.
     */
    private ItemStack buildTagItem(Player player, Tag tag, String activeTagId, GUIConfigManager cfg) {
        boolean isActive = tag.getId().equals(activeTagId);
        // The tag is usable when free, when its own node is granted, or through the
        // apotags.tag.all wildcard.
        boolean hasPermission = tag.isFree()
                || player.hasPermission(tag.getPermission())
                || player.hasPermission("apotags.tag.all");

        // Material depends only on permission, so an equipped tag the player can no longer use
        // keeps the locked material.
        Material material = hasPermission ? cfg.getUserTagMaterial() : cfg.getUserLockedMaterial();
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        meta.displayName(ColorUtils.parse(tag.getRawTag()));

        List<Component> lore = new ArrayList<>();
        for (String line : tag.getLore()) {
            lore.add(ColorUtils.parse(line));
        }
        lore.add(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_tag_lore_separator")));

        // Active is checked first, so the equipped lore and model data take precedence over the
        // locked state.
        if (isActive) {
            lore.add(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_tag_lore_equipped")));
            meta.setCustomModelData(cfg.getUserModelDataActive());
        } else if (hasPermission) {
            lore.add(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_tag_lore_click_select")));
            meta.setCustomModelData(cfg.getUserModelDataAvailable());
        } else {
            lore.add(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_tag_lore_no_permission")));
            meta.setCustomModelData(cfg.getUserModelDataLocked());
        }

        meta.lore(lore);
        meta.addItemFlags(ItemFlag.values());

        // Only the equipped tag glows. HIDE_ENCHANTS leaves the glint but removes the enchantment
        // line.
        if (isActive && cfg.isGlowActiveTag()) {
            meta.addEnchant(Enchantment.LUCK, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        item.setItemMeta(meta);
        return item;
    }

    /** Builds a simple navigation item (prev/next/reset). */
    private ItemStack buildNavItem(ItemStack item, int modelData, String name, List<String> loreLines) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        meta.displayName(ColorUtils.parse(name));
        if (modelData > 0) meta.setCustomModelData(modelData);
        List<Component> lore = new ArrayList<>();
        for (String l : loreLines) lore.add(ColorUtils.parse(l));
        meta.lore(lore);
        meta.addItemFlags(ItemFlag.values());
        item.setItemMeta(meta);
        return item;
    }
}
