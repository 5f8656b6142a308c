package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Implements the base command ({@code /apotags} with no subcommand specified).
 * Opens the tags GUI for the executing player. Player-only.
 */
public class OpenGUICommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new OpenGUICommand.
     *
     * @param plugin the main plugin instance
     */
    public OpenGUICommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} — empty name means "no subcommand given". */
    @Override
    public String getName() {
        // The empty string is the name matched when no subcommand word is given.
        return "";
    }

    /** {@inheritDoc} */
    @Override
    public String getPermission() {
        return "apotags.use";
    }

    /** {@inheritDoc} — this command requires a player to be present. */
    @Override
    public boolean isPlayerOnly() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast assumes sender is a Player, which isPlayerOnly declares for this command.
        plugin.getTagsGUI().open((Player) sender, 0);
    }
}
