package dev.galvetor.apotags.commands.subcommands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.models.Tag;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;


/**
 * Implements {@code /apotags set <player> <id>} — sets the active tag of an online player.
 */
public class SetCommand implements SubCommand {

    private final ApoTags plugin;

    /**
     * Creates a new SetCommand.
     *
     * @param plugin the main plugin instance
     */
    public SetCommand(ApoTags plugin) {
        this.plugin = plugin;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return "set";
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
        // args holds only the words after the subcommand name: the player, then the tag id.
        if (args.length < 2) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return;
        }

        // Only online players can match, as in ListCommand.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            plugin.getMessageManager().send(sender, "player_not_found", Map.of("player", args[0]));
            return;
        }

        String id = args[1];
        if (!plugin.getTagManager().exists(id)) {
            plugin.getMessageManager().send(sender, "tag_not_found", Map.of("tag", id));
            return;
        }

        plugin.getStorageManager().setTag(target.getUniqueId(), id);
        plugin.getMessageManager().send(sender, "admin_tag_set",
                Map.of("player", target.getName(), "tag", id));
    }

    /**
     * {@inheritDoc}
     * <p>Suggests online player names, then tag IDs.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            final String partial = args[0].toLowerCase();
            return Bukkit.getOnlinePlayers().stream()
                    .map(Player::getName)
                    .filter(name -> name.toLowerCase().startsWith(partial))
                    .toList();
        }
        if (args.length == 2) {
            final String partial = args[1].toLowerCase();
            return plugin.getTagManager().getAllTags().stream()
                    .map(Tag::getId)
                    .filter(id -> id.toLowerCase().startsWith(partial))
                    .toList();
        }
        return List.of();
    }
}
