/*
 * Handles the admin-only setorder subcommand, which console may also run. execute needs a tag id
 * and an integer order, and gives the same invalid_usage reply whether the second argument is
 * missing or not a number. It then hands the change to TagManager.setOrder, and a false result is
 * reported as an unknown tag. tabComplete suggests every tag id, enabled or disabled.
 */
package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;

import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;

/**
 * Implements {@code /apotags setorder <id> <order>} — updates the display order of a tag.
 */
public class SetOrderCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new SetOrderCommand.
     *
     * @param plugin the main plugin instance
     */
    public SetOrderCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "setorder";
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
        if (args.length < 2) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        String id = args[0];

        int order;
        try {
            // parseInt rejects "1.5" and "3000000000", which is beyond the int range, but accepts
            // negatives such as "-2".
            order = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        // There is no separate exists check, so setOrder's boolean is the only test that the id is
        // known.
        if (!plugin.getTagManager().setOrder(id, order)) {
            plugin.getMessageManager().send(sender, "tag_not_found", Map.of("tag", id));
            return;
        }

        plugin.getMessageManager().send(sender, "tag_order_set",
                Map.of("tag", id, "order", String.valueOf(order)));
    }

    /** {@inheritDoc} */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            final String partial = args[0].toLowerCase();
            return plugin.getTagManager().getAllTags().stream()
                    .map(Tag::getId)
                    .filter(id -> id.toLowerCase().startsWith(partial))
                    .toList();
        }
        // No suggestions for the order number — it's user input
        return List.of();
    }
}
