/*
 * Validates and renders colour specifications for titles. `normalize` turns user text into a
 * canonical form: a single hex colour, two hex colours joined by '-', or `RAINBOW`. It returns ""
 * for empty input and null when the text is invalid. `colorAt` then gives a per-character RGB
 * value from that canonical form, with position and a millisecond clock driving the animation.
 * `first` samples the same path at position zero and time zero.
 */
package com.cyrovio.net;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Validación del texto de título con formato de color.
 *
 * Formatos soportados (no distingue mayúsculas ni espacios):
 *  - "FFAA00"            → color plano en ese hex
 *  - "FFAA00-00FFAA"     → gradiente de un color a otro
 *  - "RAINBOW" / "#RAINBOW" → arcoíris animado
 *  - vacío               → color dorado por defecto
 */
public final class TitleStyle {

    /** Color por defecto (dorado) cuando no hay configuración. */
    public static final int GOLD = 0xFFAA00;

    public static final String RAINBOW = "RAINBOW";

    /**
     * Accepts exactly six uppercase hex digits, optionally followed by '-' and six more, or the
     * literal RAINBOW; matching is case-sensitive, so the input must be normalized first.
     */
    private static final Pattern VALID =
            Pattern.compile("[0-9A-F]{6}(-[0-9A-F]{6})?|" + RAINBOW);

    private TitleStyle() {}

    /** Normaliza (mayúsculas, sin espacios ni '#') y valida. Devuelve el formato canónico,
     *  o null si es inválido. "" se acepta como configuración vacía (no el error). */
    public static String normalize(String text) {
        // A null input is treated the same as an empty configuration, not as an error.
        if (text == null) return "";
        // For example, " #ffaa00 - 00ffaa" loses its '#' and spaces and becomes "FFAA00-00FFAA".
        String t = text.replace("#", "").replace(" ", "").trim().toUpperCase(Locale.ROOT);
        if (t.isEmpty()) return "";
        // Spanish spellings are mapped onto the canonical RAINBOW before validation.
        if (t.equals("ARCOIRIS") || t.equals("ARCO-IRIS") || t.equals("ARCO-ÍRIS")) {
            t = RAINBOW;
        }
        return VALID.matcher(t).matches() ? t : null;
    }

    public static boolean isGradient(String t) {
        // Relies on normalized input: only the "XXXXXX-XXXXXX" form has length 13 with '-' at
        // index 6.
        return t != null && t.length() == 13 && t.charAt(6) == '-';
    }

    public static boolean isRainbow(String t) {
        return RAINBOW.equals(t);
    }

    /**
     * Color RGB (sin alpha) de un carácter concreto para un formato ya normalizado.
     * @param pos  índice del carácter dentro del texto
     * @param len  longitud del texto
     * @param ms   tiempo en milisegundos, para la animación
     */
    public static int colorAt(String t, int pos, int len, long ms) {
        if (t == null || t.isEmpty()) return GOLD;
        if (isRainbow(t)) {
            // matiz que avanza por posición, con desplazamiento temporal
            float h = (float) ((pos / 14.0 - ms / 3000.0) % 1.0);
            // Java's `%` keeps the sign of the dividend, so a negative hue is wrapped into the
            // range [0,1).
            if (h < 0) h += 1.0f;
            return hsv(h, 0.7f, 1.0f);
        }
        // A normalized non-rainbow value always has at least six characters, so this substring is
        // in range.
        int c1 = hex(t.substring(0, 6));
        if (!isGradient(t)) return c1;
        int c2 = hex(t.substring(7, 13));
        // vaivén suave sobre la posición y el tiempo (loop)
        float weight = (float) (0.5 - 0.5 * Math.cos(((double) pos / Math.max(1, len) - ms / 2500.0) * Math.PI * 2));
        return lerp(c1, c2, weight);
    }

    /** Primer color del formato (muestreo simple, sin animación). */
    public static int first(String t) {
        // At position 0 and time 0, a gradient weight is 0, giving its first colour. Rainbow gives
        // hsv(0, 0.7, 1), which is 0xFF4D4D.
        return colorAt(t, 0, 1, 0L);
    }

    private static int hex(String s) {
        try {
            return Integer.parseInt(s, 16);
        } catch (NumberFormatException e) {
            // Unparseable hex falls back to the default gold instead of throwing.
            return GOLD;
        }
    }

    /**
     * Interpolates each 8-bit channel separately and rounds it. For example, from 0xFF0000 to
     * 0x0000FF at t 0.5, red and blue each become round(127.5), which is 128, giving 0x800080.
     */
    public static int lerp(int a, int b, float t) {
        int r = Math.round(((a >> 16) & 0xFF) * (1 - t) + ((b >> 16) & 0xFF) * t);
        int g = Math.round(((a >> 8) & 0xFF) * (1 - t) + ((b >> 8) & 0xFF) * t);
        int bl = Math.round((a & 0xFF) * (1 - t) + (b & 0xFF) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /** HSV → RGB entero, para el arcoíris. */
    private static int hsv(float h, float s, float v) {
        float c = v * s;
        float x = c * (1 - Math.abs((h * 6) % 2 - 1));
        float m = v - c;
        float r, g, b;
        // Picks one of six 60° hue sectors; with h in [0,1) the result is 0 to 5, and the default
        // branch covers sector 5.
        switch ((int) (h * 6) % 6) {
            case 0 -> { r = c; g = x; b = 0; }
            case 1 -> { r = x; g = c; b = 0; }
            case 2 -> { r = 0; g = c; b = x; }
            case 3 -> { r = 0; g = x; b = c; }
            case 4 -> { r = x; g = 0; b = c; }
            default -> { r = c; g = 0; b = x; }
        }
        int R = Math.round((r + m) * 255);
        int G = Math.round((g + m) * 255);
        int B = Math.round((b + m) * 255);
        return (R << 16) | (G << 8) | B;
    }
}
