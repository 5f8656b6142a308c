package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;

import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;

/**
 * Implements {@code /apotags enable <id>} — marks a disabled tag as enabled.
 * Enabled tags can be selected by players if they meet the permission requirement.
 */
public class EnableCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new EnableCommand.
     *
     * @param plugin the main plugin instance
     */
    public EnableCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "enable";
    }

    /** {@inheritDoc} */
    @Override
    public String getPermission() {
        return "apotags.admin";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPlayerOnly() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // args holds only the words after the subcommand name, so args[0] is the tag id.
        if (args.length < 1) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        String id = args[0];

        if (!plugin.getTagManager().exists(id)) {
            plugin.getMessageManager().send(sender, "tag_not_found", Map.of("tag", id));
            return;
        }

        Tag tag = plugin.getTagManager().getTag(id).orElse(null);
        // Returns without any message if getTag is empty even though exists reported true.
        if (tag == null) return;

        // An already-enabled tag is reported instead of calling setEnabled for no change.
        if (tag.isEnabled()) {
            plugin.getMessageManager().send(sender, "tag_already_enabled", Map.of("tag", id));
            return;
        }

        plugin.getTagManager().setEnabled(id, true);
        plugin.getMessageManager().send(sender, "admin_toggle_enabled", Map.of("tag", id));
    }

    /** {@inheritDoc} */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            // Matching is case-insensitive, but the suggestions keep each id's original case.
            final String partial = args[0].toLowerCase();
            // Only suggest currently disabled tags
            return plugin.getTagManager().getAllTags().stream()
                    .filter(t -> !t.isEnabled())
                    .map(Tag::getId)
                    .filter(id -> id.toLowerCase().startsWith(partial))
                    .toList();
        }
        return List.of();
    }
}
