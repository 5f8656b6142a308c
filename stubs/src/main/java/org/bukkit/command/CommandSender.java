// Stand-in for the Paper API (stubs/, see README): only what ApoTags and the console use.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {

    String getName();

    boolean hasPermission(String name);
}
