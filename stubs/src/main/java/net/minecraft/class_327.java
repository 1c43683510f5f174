/*
 * Stand-in for the game's TextRenderer (intermediary class_327), a host type: a monospaced font,
 * 6 px a character, as class_332 paints it.
 */
package net.minecraft;

public class class_327 {
    public static final int ADVANCE = 6;

    public int method_1727(String s) { return ADVANCE * s.length(); }
}
