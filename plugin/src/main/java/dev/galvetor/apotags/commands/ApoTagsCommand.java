/*
 * Runs every `/apotags` command through a map of subcommands kept in the order the constructor
 * registers them. onCommand lowercases the first word, or uses "" when there is none, to find a
 * subcommand. It checks the sender's permission, then the player-only flag, and passes only the
 * remaining words to execute. onTabComplete suggests subcommand names for the first word, showing
 * only those the sender may use, and hands later words to the chosen subcommand's tabComplete.
 */
package dev.galvetor.apotags.commands;

import dev.galvetor.apotags.ApoTags;
import dev.galvetor.apotags.commands.subcommands.AdminCommand;
import dev.galvetor.apotags.commands.subcommands.ClearCommand;
import dev.galvetor.apotags.commands.subcommands.CreateCommand;
import dev.galvetor.apotags.commands.subcommands.DeleteCommand;
import dev.galvetor.apotags.commands.subcommands.DisableCommand;
import dev.galvetor.apotags.commands.subcommands.EnableCommand;
import dev.galvetor.apotags.commands.subcommands.HelpCommand;
import dev.galvetor.apotags.commands.subcommands.ListCommand;
import dev.galvetor.apotags.commands.subcommands.OpenGUICommand;
import dev.galvetor.apotags.commands.subcommands.ReloadCommand;
import dev.galvetor.apotags.commands.subcommands.SelectCommand;
import dev.galvetor.apotags.commands.subcommands.SetCommand;
import dev.galvetor.apotags.commands.subcommands.SetDescCommand;
import dev.galvetor.apotags.commands.subcommands.SetDisplayCommand;
import dev.galvetor.apotags.commands.subcommands.SetOrderCommand;
import dev.galvetor.apotags.commands.subcommands.VersionCommand;
import dev.galvetor.apotags.commands.subcommands.SubCommand;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Runs {@code /apotags} and its alias: the first word picks the subcommand, which gets the words
 * after it.
 */
public class ApoTagsCommand implements CommandExecutor, TabCompleter {

    private final ApoTags plugin;

    /** One instance of each subcommand, by name; "" is {@code /apotags} alone. */
    private final Map<String, SubCommand> subCommands = new LinkedHashMap<>();

    /**
     * Registration order is the order of first-word suggestions, so typing "set" suggests set,
     * setorder, setdisplay, setdesc in that order; a later subcommand with an already used name
     * replaces the earlier one.
     */
    public ApoTagsCommand(ApoTags plugin) {
        this.plugin = plugin;
        register(new OpenGUICommand(plugin));
        register(new HelpCommand(plugin));
        register(new ListCommand(plugin));
        register(new SelectCommand(plugin));
        register(new VersionCommand(plugin));
        register(new SetCommand(plugin));
        register(new ClearCommand(plugin));
        register(new CreateCommand(plugin));
        register(new DeleteCommand(plugin));
        register(new EnableCommand(plugin));
        register(new DisableCommand(plugin));
        register(new SetOrderCommand(plugin));
        register(new SetDisplayCommand(plugin));
        register(new SetDescCommand(plugin));
        register(new AdminCommand(plugin));
        register(new ReloadCommand(plugin));
    }

    /**
     * The key is getName exactly as returned, while lookups lowercase the typed word, so a name
     * containing capitals could never be reached.
     */
    private void register(SubCommand subCommand) {
        subCommands.put(subCommand.getName(), subCommand);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // For example, "/apotags Select vip" looks up "select", and "/apotags" with no words looks
        // up "".
        SubCommand sub = subCommands.get(args.length == 0 ? "" : args[0].toLowerCase());
        if (sub == null) {
            plugin.getMessageManager().send(sender, "invalid_usage");
            return true;
        }
        // The permission is checked before the player-only flag, so a sender lacking both gets
        // no_permission.
        if (!sender.hasPermission(sub.getPermission())) {
            plugin.getMessageManager().send(sender, "no_permission");
            return true;
        }
        if (sub.isPlayerOnly() && !(sender instanceof Player)) {
            plugin.getMessageManager().send(sender, "player_only");
            return true;
        }
        // The subcommand's own name is dropped: ["select", "vip"] becomes ["vip"]; an empty array
        // is passed on unchanged.
        sub.execute(sender, args.length == 0 ? args : Arrays.copyOfRange(args, 1, args.length));
        // Returning true even after an error message keeps Bukkit from also printing the usage
        // text from plugin.yml.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // While the first word is typed, the "" entry is left out and only names the sender passes
        // canUse for are offered.
        if (args.length == 1) {
            final String partial = args[0].toLowerCase();
            return subCommands.values().stream()
                    .filter(sub -> !sub.getName().isEmpty() && sub.getName().startsWith(partial))
                    .filter(sub -> canUse(sender, sub))
                    .map(SubCommand::getName)
                    .toList();
        }
        SubCommand sub = subCommands.get(args[0].toLowerCase());
        // An unknown subcommand, or one the sender may not run, suggests nothing, so tab never
        // reveals arguments of hidden commands.
        if (sub == null || !canUse(sender, sub)) return List.of();
        return sub.tabComplete(sender, Arrays.copyOfRange(args, 1, args.length));
    }

    /**
     * Makes the same two checks as onCommand, so suggestions match what would actually run.
     */
    private boolean canUse(CommandSender sender, SubCommand sub) {
        return sender.hasPermission(sub.getPermission()) && (!sub.isPlayerOnly() || sender instanceof Player);
    }
}
