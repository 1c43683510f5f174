/*
 * Holds the palette and small stateless drawing helpers shared by the screen and its modals. Hit
 * tests use half-open boxes. The text helpers measure widths with tr() to right-align, center or
 * trim labels.
 */
package com.cyrovio.client;

import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Drawing primitives shared by the screen and its modals: the dark flat
 * style, text helpers, and flat buttons.
 */
public final class Ui {
    public static final int BG = 0xFF0B1620;
    public static final int PANEL = 0xFF111F2B;
    public static final int PANEL2 = 0xFF172B3B;
    public static final int FIELD = 0xFF0A121A;
    public static final int BORDER = 0xFF2C4A5E;
    public static final int BORDER_HI = 0xFF5BA9BD;
    public static final int TEXT = 0xFFE6EEF5;
    public static final int MUTED = 0xFF8AA0B2;
    public static final int ACCENT = 0xFF3FB6C9;
    public static final int ACCENT_DARK = 0xFF1E6F7E;
    public static final int GOOD = 0xFF3DBE6B;
    public static final int WARN = 0xFFE0B341;

    private Ui() {}

    /**
     * The box is half-open: a 10-wide box at x=0 accepts 0 up to 9.99 but not 10, so adjacent
     * boxes never both claim a click.
     */
    public static boolean in(double mouseX, double mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    public static class_327 tr() { return class_310.method_1551().field_1772; }

    public static void box(class_332 g, int x, int y, int w, int h, int fill, int border) {
        g.method_25294(x, y, x + w, y + h, fill);
        g.method_49601(x, y, w, h, border);
    }

    public static void text(class_332 g, String s, int x, int y, int color) {
        g.method_51433(tr(), s, x, y, color, false);
    }

    public static void textRight(class_332 g, String s, int rightX, int y, int color) {
        g.method_51433(tr(), s, rightX - tr().method_1727(s), y, color, false);
    }

    public static void textCentered(class_332 g, String s, int cx, int y, int color) {
        // Halving uses integer division: a 9 px wide string at cx=50 starts at 46.
        g.method_51433(tr(), s, cx - tr().method_1727(s) / 2, y, color, false);
    }

    /** Trims a string with an ellipsis so it fits {@code maxWidth}. */
    public static String fit(String s, int maxWidth) {
        class_327 f = tr();
        // Text that already fits comes back unchanged. Otherwise one trailing char is dropped at a
        // time until the text plus the ellipsis fits, leaving only the ellipsis if nothing fits.
        if (f.method_1727(s) <= maxWidth) return s;
        while (!s.isEmpty() && f.method_1727(s + "\u2026") > maxWidth) s = s.substring(0, s.length() - 1);
        return s + "\u2026";
    }

    public static void title(class_332 g, String s, int x, int y, int color) {
        // The x, y offset and the factor 2 are applied between method_22903 and method_22909, so
        // the text is drawn at 0,0 and the changes do not reach later draws.
        g.method_51448().method_22903();
        g.method_51448().method_46416(x, y, 0);
        g.method_51448().method_22905(2.0f, 2.0f, 1.0f);
        g.method_51433(tr(), s, 0, 0, color, false);
        g.method_51448().method_22909();
    }

    public static void button(class_332 g, int x, int y, int w, int h, String label, boolean hover, boolean enabled) {
        // Disabled takes priority over hover, so a hovered disabled button still uses the muted
        // colours.
        int bg = !enabled ? 0xFF1B2733 : hover ? 0xFF2B4256 : PANEL2;
        int bd = !enabled ? 0xFF2A3A47 : hover ? BORDER_HI : BORDER;
        box(g, x, y, w, h, bg, bd);
        // The label is trimmed to w-6 and offset by (h-8)/2, so h=22 places the text at y+7.
        textCentered(g, fit(label, w - 6), x + w / 2, y + (h - 8) / 2, enabled ? TEXT : 0xFF5C6E7C);
    }

    /**
     * Turns a raw id into a Title Case label ("poke_ball" -> "Poke Ball");
     * underscores and dashes become spaces.
     */
    public static String pretty(String id) {
        if (id == null || id.isEmpty()) return "";
        String s = id.replace('_', ' ').replace('-', ' ').toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        // Capitalises the first char and every char that follows a space, with the rest
        // lower-cased, so "POKE-BALL" becomes "Poke Ball".
        boolean cap = true;
        for (char c : s.toCharArray()) {
            sb.append(cap ? Character.toUpperCase(c) : c);
            cap = c == ' ';
        }
        return sb.toString();
    }
}
