/*
 * Checks TitleStyle: normalize gives a canonical upper-case style, an empty string, or null when
 * unreadable; colorAt picks a character's colour for solid, gradient and rainbow styles.
 */
package com.cyrovio.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class TitleStyleTest {
    @Test void normalizeGivesTheCanonicalFormEmptyOrNull() {
        assertEquals("FFAA00-00FFAA", TitleStyle.normalize(" #ffaa00 - 00ffaa"));
        assertEquals("RAINBOW", TitleStyle.normalize("ArcoIris"));
        assertEquals("", TitleStyle.normalize("  "));
        assertEquals("", TitleStyle.normalize(null));
        // Five hex digits cannot be read, so the answer is null rather than empty.
        assertNull(TitleStyle.normalize("FFAA0"));
    }

    @Test void colorAtSolidGradientAndRainbow() {
        // An empty style falls back to GOLD for any index and time.
        assertEquals(TitleStyle.GOLD, TitleStyle.colorAt("", 3, 5, 999));
        assertEquals(0x123456, TitleStyle.colorAt("123456", 3, 5, 999));
        assertEquals(0xFF0000, TitleStyle.colorAt("FF0000-0000FF", 0, 4, 0));
        assertEquals(0x0000FF, TitleStyle.colorAt("FF0000-0000FF", 2, 4, 0));
        // At 750 ms the hue is -0.25, wrapped to 0.75: violet.
        assertEquals(0xA64DFF, TitleStyle.colorAt(TitleStyle.RAINBOW, 0, 1, 750));
        // Halfway, each 0xFF channel gives 127.5, which comes out as 0x80.
        assertEquals(0x800080, TitleStyle.lerp(0xFF0000, 0x0000FF, 0.5f));
    }
}
