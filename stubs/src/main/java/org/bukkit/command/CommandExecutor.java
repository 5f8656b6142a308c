// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
