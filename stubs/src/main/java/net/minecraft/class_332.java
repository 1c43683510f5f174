/*
 * Stand-in for the game's DrawContext (intermediary class_332), a host type and no renderer: it
 * paints fills, borders and monospaced text onto an image through the current class_4587
 * transform, and keeps the strings it drew in order.
 */
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D g;
    private final class_4587 matrices = new class_4587();
    /** Every string drawn, in order. */
    public final List<String> texts = new ArrayList<>();

    public class_332(BufferedImage image) {
        this.image = image;
        g = image.createGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
    }

    public BufferedImage image() { return image; }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        g.setTransform(matrices.transform());
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int w, int h, int argb) {
        method_25294(x, y, x + w, y + 1, argb);
        method_25294(x, y + h - 1, x + w, y + h, argb);
        method_25294(x, y + 1, x + 1, y + h - 1, argb);
        method_25294(x + w - 1, y + 1, x + w, y + h - 1, argb);
    }

    /** Draws one character every 6 px; the shadow is not painted. */
    public int method_51433(class_327 textRenderer, String s, int x, int y, int argb, boolean shadow) {
        texts.add(s);
        // As in the game, a colour with no alpha bits is drawn opaque.
        if ((argb & 0xFC000000) == 0) argb |= 0xFF000000;
        g.setTransform(matrices.transform());
        g.setColor(new Color(argb, true));
        for (int i = 0; i < s.length(); i++) g.drawString(s.substring(i, i + 1), x + class_327.ADVANCE * i, y + 8);
        return x + textRenderer.method_1727(s);
    }

    public class_4587 method_51448() { return matrices; }

    /** Draws are painted at once, so there is nothing to flush. */
    public void method_51452() {}
}
