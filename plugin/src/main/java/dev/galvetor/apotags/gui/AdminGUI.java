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
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Opens the admin GUI.
 * Shows a paginated chest inventory of all loaded tags, enabled or not.
 * Displayed row count and layout are driven by the GUI config.
 */
public class AdminGUI {

    /**
     * Five rows of nine at most. Tag items fill every row above the bottom one, slots 0 to 44 with
     * six rows.
     */
    private static final int SLOTS_PER_PAGE = 45;

    private final ApoTags plugin;

    public AdminGUI(ApoTags plugin) {
        this.plugin = plugin;
    }

    /**
     * Opens the admin GUI for the given player at the given page (0-indexed).
     */
    public void open(Player player, int page) {
        GUIConfigManager cfg = plugin.getGUIConfigManager();
        List<Tag> allTags = plugin.getTagManager().getAllTags();
        int rows = cfg.getAdminRows();
        int perPage = Math.min(SLOTS_PER_PAGE, (rows - 1) * 9);
        // There is always at least one page, even with no tags, so the clamp below stays valid.
        // For example, with six rows 46 tags give ceil(46/45) = 2 pages and 0 tags give 1.
        int totalPages = Math.max(1, (int) Math.ceil(allTags.size() / (double) perPage));
        // Out-of-range requests are clamped: page 5 with 2 pages opens page 1, and -1 opens page
        // 0.
        page = Math.max(0, Math.min(page, totalPages - 1));

        Component titleComp = ColorUtils.parse(
                plugin.getMessageManager().getRaw("gui_admin_title_prefix") + cfg.getUserTitle());
        Inventory inv = Bukkit.createInventory(null, rows * 9, titleComp);

        // The filler goes in first so the nav items placed later overwrite it in their slots.
        fillNavRow(inv, cfg, rows);

        // With six rows, page 1 covers tags 45 to 89. End is capped at the list size, so the last
        // page may be partly empty.
        int start = page * perPage;
        int end = Math.min(start + perPage, allTags.size());
        for (int i = start; i < end; i++) {
            // Subtracting start maps every page back onto the slots from 0.
            inv.setItem(i - start, buildAdminTagItem(allTags.get(i), cfg));
        }

        placeNavItems(inv, cfg, page, totalPages);

        player.openInventory(inv);
        // Stored after clamping, so the session holds the page actually shown rather than the one
        // requested.
        GUISessionManager.setPage(player.getUniqueId(), page);
        GUISessionManager.setMode(player.getUniqueId(), GUISessionManager.GUIMode.ADMIN);
    }

    // ── Private helpers ────────────────────────────────────────────────────

    /** Fills the bottom navigation row with a filler item when enabled in the GUI config. */
    private void fillNavRow(Inventory inv, GUIConfigManager cfg, int rows) {
        if (!cfg.isAdminFillerEnabled()) return;

        ItemStack filler = new ItemStack(cfg.getAdminFillerMaterial());
        ItemMeta meta = filler.getItemMeta();
        if (meta != null) {
            meta.displayName(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_filler_name")));
            // Zero or negative model data means none is applied.
            if (cfg.getAdminFillerModelData() > 0) {
                meta.setCustomModelData(cfg.getAdminFillerModelData());
            }
            meta.addItemFlags(ItemFlag.values());
            filler.setItemMeta(meta);
        }
        // Covers only the last row; with 6 rows that is slots 45 to 53.
        for (int i = (rows - 1) * 9; i < rows * 9; i++) {
            inv.setItem(i, filler);
        }
    }

    /** Places prev/next page arrows and an info item in the navigation row. */
    private void placeNavItems(Inventory inv, GUIConfigManager cfg, int page, int totalPages) {
        // Placeholders are 1-based for display: page index 0 of 3 shows current 1 and total 3.
        Map<String, String> pageVars = Map.of(
                "current", String.valueOf(page + 1),
                "total", String.valueOf(totalPages));
        // Prev appears only from the second page on and next only before the last page. The info
        // item is always placed.
        if (page > 0) {
            inv.setItem(cfg.getAdminPrevSlot(), buildNavItem(new ItemStack(cfg.getAdminPrevMaterial()),
                    cfg.getAdminPrevModelData(),
                    plugin.getMessageManager().getRaw("gui_prev_page_name"),
                    List.of(plugin.getMessageManager().getRaw("gui_prev_page_lore", pageVars))));
        }
        if (page < totalPages - 1) {
            inv.setItem(cfg.getAdminNextSlot(), buildNavItem(new ItemStack(cfg.getAdminNextMaterial()),
                    cfg.getAdminNextModelData(),
                    plugin.getMessageManager().getRaw("gui_next_page_name"),
                    List.of(plugin.getMessageManager().getRaw("gui_next_page_lore", pageVars))));
        }
        inv.setItem(cfg.getAdminInfoSlot(), buildNavItem(new ItemStack(cfg.getAdminInfoMaterial()),
                cfg.getAdminInfoModelData(),
                plugin.getMessageManager().getRaw("gui_admin_info_name"),
                List.of(plugin.getMessageManager().getRaw("gui_admin_info_lore_1"))));
    }

    /**
     * Builds the item representing a tag inside the admin GUI.
     * Different material/custom model data based on enabled state.
     *
     * @param tag The tag to represent.
     * @param cfg The GUI config.
     */
    private ItemStack buildAdminTagItem(Tag tag, GUIConfigManager cfg) {
        // Enabled and disabled tags differ by material and model data, and only enabled ones can
        // glow.
        ItemStack item = new ItemStack(tag.isEnabled()
                ? cfg.getAdminEnabledMaterial()
                : cfg.getAdminDisabledMaterial());
        ItemMeta meta = item.getItemMeta();
        // Materials without meta, such as AIR, come back bare with no name or lore.
        if (meta == null) return item;

        meta.displayName(ColorUtils.parse(tag.getRawTag()));

        // Lore order is the tag's own lines, then the separator, status, permission line, a blank
        // line and the shift hint.
        List<Component> lore = new ArrayList<>();
        for (String line : tag.getLore()) {
            lore.add(ColorUtils.parse(line));
        }
        lore.add(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_tag_lore_separator")));
        String statusKey = tag.isEnabled() ? "gui_admin_status_enabled" : "gui_admin_status_disabled";
        lore.add(ColorUtils.parse(plugin.getMessageManager().getRaw(statusKey)));
        String permKey = tag.isFree() ? "gui_admin_permission_free" : "gui_admin_permission_node";
        // Map.of rejects null values, so getPermission must be non-null even for free tags.
        lore.add(ColorUtils.parse(plugin.getMessageManager().getRaw(permKey, Map.of("permission", tag.getPermission()))));
        lore.add(Component.empty());
        lore.add(ColorUtils.parse(plugin.getMessageManager().getRaw("gui_admin_shift_hint")));
        meta.lore(lore);
        meta.addItemFlags(ItemFlag.values());

        int modelData = tag.isEnabled()
                ? cfg.getAdminEnabledModelData()
                : cfg.getAdminDisabledModelData();
        if (modelData > 0) meta.setCustomModelData(modelData);
        // The enchantment only supplies the glint; HIDE_ENCHANTS keeps it out of the tooltip.
        if (tag.isEnabled() && cfg.isGlowEnabledTags()) {
            meta.addEnchant(Enchantment.LUCK, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        item.setItemMeta(meta);
        return item;
    }

    /** Builds a simple navigation/info item. */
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
