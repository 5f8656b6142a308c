/*
 * Deletes a tag by its id on the admin permission, from console or in game. execute hands the id
 * to TagManager.deleteTag and picks the reply from its boolean result. tabComplete offers the ids
 * returned by getAllTags for the only argument.
 */
package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;

import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;


/**
 * Implements {@code /apotags delete <id>} — removes a tag from tags.yml.
 */
public class DeleteCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new DeleteCommand.
     *
     * @param plugin the main plugin instance
     */
    public DeleteCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "delete";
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
        // Without an id nothing is deleted; words after the first are ignored.
        if (args.length < 1) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        String id = args[0];
        // deleteTag returns false for an unknown id.
        if (!plugin.getTagManager().deleteTag(id)) {
            // The id is echoed as typed, so a typo is visible in the reply.
            plugin.getMessageManager().send(sender, "tag_not_found", Map.of("tag", id));
            return;
        }

        // Reached only when deleteTag returned true, so running the same delete twice gives
        // tag_deleted, then tag_not_found.
        plugin.getMessageManager().send(sender, "tag_deleted", Map.of("tag", id));
    }

    /** {@inheritDoc} */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // Matching ignores case, so "le" offers "legend"; a second word gets no suggestions.
        if (args.length == 1) {
            final String partial = args[0].toLowerCase();
            return plugin.getTagManager().getAllTags().stream()
                    .map(Tag::getId)
                    .filter(id -> id.toLowerCase().startsWith(partial))
                    .toList();
        }
        return List.of();
    }
}
