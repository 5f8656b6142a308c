/*
 * Clears the active tag of an online player chosen by name, on the admin permission, from console
 * or in game. execute looks the name up among online players, removes the stored tag by that
 * player's UUID, and reports to the sender. tabComplete suggests online player names for the only
 * argument.
 */
package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;


/**
 * Implements {@code /apotags clear <player>} — removes the active tag of an online player.
 */
public class ClearCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new ClearCommand.
     *
     * @param plugin the main plugin instance
     */
    public ClearCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "clear";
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
        // Without a player name nothing is changed; words after the first are ignored.
        if (args.length < 1) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        // getPlayerExact matches only online players by their whole name, so an offline player's
        // tag cannot be cleared here.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            // The reply echoes the name as it was typed, since no player exists to take it from.
            plugin.getMessageManager().send(sender, "player_not_found", Map.of("player", args[0]));
            return;
        }

        plugin.getStorageManager().removeTag(target.getUniqueId());
        // The confirmation uses the server's spelling of the name rather than the typed one.
        plugin.getMessageManager().send(sender, "admin_tag_cleared", Map.of("player", target.getName()));
    }

    /**
     * {@inheritDoc}
     * <p>Suggests online player names.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // Prefixes are compared in lower case on both sides, so "st" offers "Steve"; later words
        // get no suggestions.
        if (args.length == 1) {
            final String partial = args[0].toLowerCase();
            return Bukkit.getOnlinePlayers().stream()
                    .map(Player::getName)
                    .filter(name -> name.toLowerCase().startsWith(partial))
                    .toList();
        }
        return List.of();
    }
}
