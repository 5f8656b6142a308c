package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Implements {@code /apotags help} — displays the command reference.
 * Lines are filtered by the sender's permissions.
 */
public class HelpCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new HelpCommand.
     *
     * @param plugin the main plugin instance
     */
    public HelpCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "help";
    }

    /** {@inheritDoc} */
    @Override
    public String getPermission() {
        return "apotags.command.help";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPlayerOnly() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // Lines print in insertion order, and the five player lines are always present, so the
        // list is never empty.
        List<String> keys = new ArrayList<>();

        // Player-level commands — always included
        keys.add("help_cmd_tags");
        keys.add("help_cmd_list");
        keys.add("help_cmd_select");
        keys.add("help_cmd_version");
        keys.add("help_cmd_help");

        // Admin commands — included only if the sender has apotags.command.admin
        if (sender.hasPermission("apotags.command.admin")) {
            keys.add("help_cmd_list_all");
            keys.add("help_cmd_list_player");
            keys.add("help_cmd_set");
            keys.add("help_cmd_clear");
            keys.add("help_cmd_create");
            keys.add("help_cmd_delete");
            keys.add("help_cmd_enable");
            keys.add("help_cmd_disable");
            keys.add("help_cmd_setorder");
            keys.add("help_cmd_setdisplay");
            keys.add("help_cmd_setdesc");
            keys.add("help_cmd_admin");
        }

        // Reload command — only for apotags.command.reload
        if (sender.hasPermission("apotags.command.reload")) {
            // Reload has its own permission, so a sender can see it without the admin lines and
            // vice versa.
            keys.add("help_cmd_reload");
        }

        // Print header then each line
        sender.sendMessage(
                ColorUtils.parse(plugin.getMessageManager().getRaw("help_header"))
        );

        for (String key : keys) {
            sender.sendMessage(plugin.getMessageManager().getComponent(key));
        }
    }
}
