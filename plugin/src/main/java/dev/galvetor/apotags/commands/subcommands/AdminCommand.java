package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;


/**
 * Implements {@code /apotags admin} — opens the admin GUI. Player-only.
 */
public class AdminCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new AdminCommand.
     *
     * @param plugin the main plugin instance
     */
    public AdminCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "admin";
    }

    /** {@inheritDoc} */
    @Override
    public String getPermission() {
        return "apotags.admin";
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPlayerOnly() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast assumes sender is a Player, which isPlayerOnly declares for this command.
        plugin.getAdminGUI().open((Player) sender, 0);
    }
}
