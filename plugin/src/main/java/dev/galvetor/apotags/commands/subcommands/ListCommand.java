package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;
import dev.galvetor.apotags.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Implements {@code /apotags list [player|all]} — lists available tags.
 *
 * <p>Behaviour by subcommand argument:
 * <ul>
 *   <li>{@code (none)} — shows enabled tags the executing player can use (permission-filtered).</li>
 *   <li>{@code <player>} — shows tags available to the target player.
 *       Requires {@code apotags.command.list.player}.</li>
 *   <li>{@code all} — shows every tag regardless of permissions.
 *       Requires {@code apotags.command.list.all}.</li>
 * </ul>
 */
public class ListCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new ListCommand.
     *
     * @param plugin the main plugin instance
     */
    public ListCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "list";
    }

    /** {@inheritDoc} */
    @Override
    public String getPermission() {
        return "apotags.command.list";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPlayerOnly() {
        // list all / list <player> don't require player context
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // A null target with listAll false means plain listing: the sending player's tags, or
        // every enabled tag for the console.
        Player target = null;
        boolean listAll = false;

        // --- Resolve what to show ---
        if (args.length >= 1) {
            // "all" is checked case-insensitively before any player lookup, so an online player
            // named "all" cannot be listed by name.
            if (args[0].equalsIgnoreCase("all")) {
                // /apotags list all
                if (!sender.hasPermission("apotags.command.list.all")) {
                    plugin.getMessageManager().send(sender, "no_permission");
                    return;
                }
                listAll = true;
            } else {
                // /apotags list <player>
                if (!sender.hasPermission("apotags.command.list.player")) {
                    plugin.getMessageManager().send(sender, "no_permission");
                    return;
                }
                // Only online players can match; an offline name reports player_not_found.
                target = Bukkit.getPlayerExact(args[0]);
                if (target == null) {
                    plugin.getMessageManager().send(sender, "player_not_found",
                            Map.of("player", args[0]));
                    return;
                }
            }
        }

        // --- Gather tag list ---
        List<Tag> pool = listAll
                ? plugin.getTagManager().getAllTags()
                : plugin.getTagManager().getEnabledTags();

        // Filter by permission only when we have a specific player context
        List<Tag> visible = new ArrayList<>();
        for (Tag tag : pool) {
            if (listAll) {
                // listAll: show every tag (regardless of permission)
                visible.add(tag);
                continue;
            }
            // The viewer is the named player if one was given, otherwise the sender when it is a
            // player.
            Player viewer = (target != null) ? target
                    : (sender instanceof Player senderPlayer ? senderPlayer : null);
            // A tag is hidden only when there is a viewer, it is not free, and the viewer lacks
            // both its own node and apotags.tag.all; the console hides nothing.
            if (viewer != null
                    && !tag.isFree()
                    && !viewer.hasPermission(tag.getPermission())
                    && !viewer.hasPermission("apotags.tag.all")) {
                continue;
            }
            visible.add(tag);
        }

        // --- Render output ---
        sender.sendMessage(
                ColorUtils.parse(plugin.getMessageManager().getRaw(
                        "list_header",
                        Map.of("count", String.valueOf(visible.size()))
                ))
        );

        // The header goes out before this check, so an empty result prints the header with count 0
        // followed by list_no_tags.
        if (visible.isEmpty()) {
            plugin.getMessageManager().send(sender, "list_no_tags");
            return;
        }

        for (Tag tag : visible) {
            // Determine if this entry is unlocked for styling
            boolean hasAccess = tag.isFree()
                    || (target != null && (target.hasPermission(tag.getPermission())
                        || target.hasPermission("apotags.tag.all")))
                    || (sender instanceof Player p && (p.hasPermission(tag.getPermission())
                        || p.hasPermission("apotags.tag.all")));

            String entryKey = hasAccess ? "list_entry" : "list_entry_locked";
            // Free tags show the gui_admin_permission_free text in place of a permission node.
            String permDisplay = tag.isFree()
                    ? plugin.getMessageManager().getRaw("gui_admin_permission_free")
                    : tag.getPermission();

            // The raw tag is substituted before parsing, so its colour codes render in the same
            // pass as the message.
            sender.sendMessage(
                    ColorUtils.parse(plugin.getMessageManager().getRaw(
                            entryKey,
                            Map.of(
                                    "order", String.valueOf(tag.getOrder()),
                                    "id", tag.getId(),
                                    "tag", tag.getRawTag(),
                                    "permission", permDisplay
                            )
                    ))
            );
        }

        // --- Show active tag (only for player-context listings, not "all") ---
        if (!listAll && target == null && sender instanceof Player p) {
            String activeId = plugin.getStorageManager().getTag(p.getUniqueId());
            if (activeId != null) {
                // If the stored id is no longer in the registry, neither list_active_tag nor
                // list_no_active is sent.
                plugin.getTagManager().getTag(activeId).ifPresent(active ->
                        plugin.getMessageManager().send(sender, "list_active_tag",
                                Map.of("tag", ColorUtils.translate(active.getRawTag())))
                );
            } else {
                plugin.getMessageManager().send(sender, "list_no_active");
            }
        }
    }

    /**
     * {@inheritDoc}
     * <p>Suggests "all" and online player names.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // Suggestions require the list.all permission, so a sender with only list.player gets
        // none, not even player names.
        if (args.length == 1 && sender.hasPermission("apotags.command.list.all")) {
            List<String> opts = new ArrayList<>();
            opts.add("all");
            Bukkit.getOnlinePlayers().forEach(p -> opts.add(p.getName()));
            String partial = args[0].toLowerCase();
            opts.removeIf(s -> !s.toLowerCase().startsWith(partial));
            return opts;
        }
        return List.of();
    }
}
