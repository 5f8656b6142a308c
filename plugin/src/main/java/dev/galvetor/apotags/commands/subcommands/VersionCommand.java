package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;

import java.util.Map;

import org.bukkit.command.CommandSender;


/**
 * Implements {@code /apotags version} — shows the plugin version from plugin.yml.
 */
public class VersionCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new VersionCommand.
     *
     * @param plugin the main plugin instance
     */
    public VersionCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "version";
    }

    /** {@inheritDoc} */
    @Override
    public String getPermission() {
        return "apotags.command.version";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPlayerOnly() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(CommandSender sender, String[] args) {
        plugin.getMessageManager().send(sender, "version_info",
                Map.of("version", plugin.getDescription().getVersion()));
    }
}
