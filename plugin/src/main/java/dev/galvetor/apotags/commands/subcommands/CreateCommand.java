package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.utils.ColorUtils;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.CommandSender;


/**
 * Implements {@code /apotags create <id> <tag>} — adds a new enabled, free tag after the
 * others.
 */
public class CreateCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new CreateCommand.
     *
     * @param plugin the main plugin instance
     */
    public CreateCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "create";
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
        String rawTag = String.join(" ", Arrays.copyOfRange(args, 1, args.length));

        // createTag refuses an id that already exists.
        if (!plugin.getTagManager().createTag(id, rawTag)) {
            plugin.getMessageManager().send(sender, "tag_already_exists", Map.of("tag", id));
            return;
        }

        plugin.getMessageManager().send(sender, "tag_created",
                Map.of("tag", id, "display", ColorUtils.translate(rawTag)));
    }
}
