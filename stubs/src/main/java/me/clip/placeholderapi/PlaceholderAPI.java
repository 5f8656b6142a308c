// Stand-in for PlaceholderAPI (stubs/, see README): only what ApoTags and the console use.
package me.clip.placeholderapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;
import standin.StandInServer;

public final class PlaceholderAPI {

    private static final Pattern TOKEN = Pattern.compile("%([a-zA-Z0-9]+)_([^%]+)%");

    private PlaceholderAPI() {}

    /** Replaces each %identifier_params% by its expansion's answer; a null answer keeps the token. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = TOKEN.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            PlaceholderExpansion expansion = StandInServer.current().getExpansion(matcher.group(1));
            String value = expansion != null ? expansion.onPlaceholderRequest(player, matcher.group(2)) : null;
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        return matcher.appendTail(result).toString();
    }
}
