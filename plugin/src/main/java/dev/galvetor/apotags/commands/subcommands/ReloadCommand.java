package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;

import org.bukkit.command.CommandSender;


/**
 * Implements {@code /apotags reload} — reloads the configuration files and the tags.
 */
public class ReloadCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new ReloadCommand.
     *
     * @param plugin the main plugin instance
     */
    public ReloadCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "reload";
    }

    /** {@inheritDoc} */
    @Override
    public String getPermission() {
        return "apotags.command.reload";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPlayerOnly() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(CommandSender sender, String[] args) {
        plugin.reload();
        plugin.getMessageManager().send(sender, "reload_success");
    }
}
