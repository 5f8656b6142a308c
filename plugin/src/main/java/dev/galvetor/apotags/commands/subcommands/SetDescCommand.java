package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;


/**
 * Implements {@code /apotags setdesc <id> <line|line...>} — replaces the lore of a tag.
 */
public class SetDescCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new SetDescCommand.
     *
     * @param plugin the main plugin instance
     */
    public SetDescCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "setdesc";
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
        // Args: [<id>, <text...>] — the text is joined with spaces, then split into lines at '|'
        if (args.length < 2) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        String id = args[0];
        String text = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        List<String> lore = Arrays.asList(text.split("\\|"));

        if (!plugin.getTagManager().setLore(id, lore)) {
            plugin.getMessageManager().send(sender, "tag_not_found", Map.of("tag", id));
            return;
        }

        plugin.getMessageManager().send(sender, "tag_desc_set", Map.of("tag", id));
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
        return List.of();
    }
}
