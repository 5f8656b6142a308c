// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
