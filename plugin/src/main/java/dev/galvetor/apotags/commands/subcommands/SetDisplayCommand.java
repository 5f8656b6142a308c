package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;
import dev.galvetor.apotags.utils.ColorUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;

/**
 * Implements {@code /apotags setdisplay <id> <tag>} — updates the display string
 * of an existing tag.
 */
public class SetDisplayCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new SetDisplayCommand.
     *
     * @param plugin the main plugin instance
     */
    public SetDisplayCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "setdisplay";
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
        // Args: [<id>, <tag...>] — tag may contain spaces so join the remaining args
        if (args.length < 2) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        String id = args[0];
        // Every remaining argument is joined with single spaces, e.g. args ["vip", "&6[VIP]",
        // "Gold"] give the display "&6[VIP] Gold".
        String rawTag = String.join(" ", Arrays.copyOfRange(args, 1, args.length));

        // setDisplay both finds the tag and applies the change, so no separate exists call is
        // made; false is taken to mean an unknown id.
        if (!plugin.getTagManager().setDisplay(id, rawTag)) {
            plugin.getMessageManager().send(sender, "tag_not_found", Map.of("tag", id));
            return;
        }

        // Show a color-rendered preview so the admin can see the result immediately
        plugin.getMessageManager().send(sender, "tag_display_set",
                Map.of("tag", id, "display", ColorUtils.translate(rawTag)));
    }

    /** {@inheritDoc} */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // All tags are suggested, disabled ones included, since any tag's display can be changed.
        if (args.length == 1) {
            final String partial = args[0].toLowerCase();
            return plugin.getTagManager().getAllTags().stream()
                    .map(Tag::getId)
                    .filter(id -> id.toLowerCase().startsWith(partial))
                    .toList();
        }
        // No suggestions for the tag string — it's free-form text
        return List.of();
    }
}
