/*
 * Checks that ColorUtils.parse reads & and § codes alike, that translate turns & codes into §
 * ones, and that stripColors drops both while a lone & stays.
 */
package dev.galvetor.apotags.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.junit.jupiter.api.Test;

class ColorUtilsTest {

    @Test
    void ampersandAndSectionCodesGiveTheSameComponent() {
        Component expected = Component.text("[VIP]", NamedTextColor.GOLD).decorate(TextDecoration.BOLD);
        // compact() flattens the parsed component so that it can equal the single text component
        // built above.
        assertEquals(expected, ColorUtils.parse("&6&l[VIP]").compact());
        assertEquals(expected, ColorUtils.parse("§6§l[VIP]").compact());
    }

    @Test
    void translateAndStripTurnCodesIntoSectionsOrDropThem() {
        assertEquals("§6[VIP] §aok", ColorUtils.translate("&6[VIP] &aok"));
        assertEquals("[VIP] ok & more", ColorUtils.stripColors("&6[VIP] §aok & more"));
    }
}
