package dev.galvetor.apotags.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * Turns texts with legacy colour codes, written with '&' or '§', into components and back.
 */
public final class ColorUtils {

    private ColorUtils() {}

    /** @return the component for a text with '&' or '§' colour and format codes */
    public static Component parse(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text.replace('§', '&'));
    }

    /** @return the same text with '§' codes in place of '&' codes */
    public static String translate(String text) {
        return LegacyComponentSerializer.legacySection().serialize(parse(text));
    }

    /** @return the tag for %apotags_tag%, in the '§' form that chat plug-ins show in colour */
    public static String toRawPlaceholder(String rawTag) {
        return translate(rawTag);
    }

    /** @return the text without its colour codes */
    public static String stripColors(String text) {
        return PlainTextComponentSerializer.plainText().serialize(parse(text));
    }
}
