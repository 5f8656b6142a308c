package dev.galvetor.apotags.commands.subcommands;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * One word of {@code /apotags}. ApoTagsCommand checks the permission and the player-only flag
 * before it calls execute.
 */
public interface SubCommand {

    /** @return the word that runs this command; "" for {@code /apotags} alone */
    String getName();

    /** @return the permission node that the sender needs */
    String getPermission();

    /** @return true when only a player may run it */
    boolean isPlayerOnly();

    /**
     * @param sender the player or console that typed the command
     * @param args   the words after the subcommand's name
     */
    void execute(CommandSender sender, String[] args);

    /**
     * @param args the words after the subcommand's name, the last one being typed
     * @return the suggestions for the last word; none unless overridden
     */
    default List<String> tabComplete(CommandSender sender, String[] args) {
        return List.of();
    }
}
