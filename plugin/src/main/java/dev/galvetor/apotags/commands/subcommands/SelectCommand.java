package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;
import dev.galvetor.apotags.utils.ColorUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Implements {@code /apotags select <id>} — applies a tag to the executing player.
 * Validates that the tag exists, is enabled, and the player holds the correct permission.
 * Player-only.
 */
public class SelectCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new SelectCommand.
     *
     * @param plugin the main plugin instance
     */
    public SelectCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "select";
    }

    /** {@inheritDoc} */
    @Override
    public String getPermission() {
        return "apotags.command.select";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPlayerOnly() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // With no id argument, usage is shown before the sender is cast.
        if (args.length < 1) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        // The cast assumes sender is a Player, which isPlayerOnly declares for this command.
        Player player = (Player) sender;
        String id = args[0];

        // Check the tag exists in the registry
        Optional<Tag> tagOpt = plugin.getTagManager().getTag(id);
        if (tagOpt.isEmpty()) {
            plugin.getMessageManager().send(sender, "tag_not_found", Map.of("tag", id));
            return;
        }

        Tag tag = tagOpt.get();

        // Reject disabled tags
        if (!tag.isEnabled()) {
            plugin.getMessageManager().send(sender, "tag_disabled");
            return;
        }

        // Check permission
        if (!tag.isFree()
                && !player.hasPermission(tag.getPermission())
                && !player.hasPermission("apotags.tag.all")) {
            plugin.getMessageManager().send(sender, "no_permission");
            return;
        }

        // Persist the selection and notify the player
        plugin.getStorageManager().setTag(player.getUniqueId(), tag.getId());
        plugin.getMessageManager().send(sender, "tag_selected",
                Map.of("tag", ColorUtils.translate(tag.getRawTag())));
    }

    /**
     * {@inheritDoc}
     * <p>Suggests enabled tag IDs matching what the player has typed so far.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            final String partial = args[0].toLowerCase();
            // Every enabled tag is suggested, including ones the player lacks permission for and
            // would be refused.
            return plugin.getTagManager().getEnabledTags().stream()
                    .filter(t -> t.getId().toLowerCase().startsWith(partial))
                    .map(Tag::getId)
                    .toList();
        }
        return List.of();
    }
}
