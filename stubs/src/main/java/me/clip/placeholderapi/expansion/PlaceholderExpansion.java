// Stand-in for PlaceholderAPI (stubs/, see README): only what ApoTags and the console use.
package me.clip.placeholderapi.expansion;

import org.bukkit.entity.Player;
import standin.StandInServer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /** @return whether the expansion stays registered across a PlaceholderAPI reload */
    public boolean persist() {
        return false;
    }

    /** @return the value of %identifier_params%, or null to leave the token as typed */
    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    /** @return false when PlaceholderAPI is not present */
    public boolean register() {
        return StandInServer.current().registerExpansion(this);
    }
}
