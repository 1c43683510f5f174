/*
 * Base class for overlays on the collections screen. Subclasses implement render and may override
 * the input handlers. Every handler returns true by default, so input never falls through to the
 * screen beneath. A modal closes by setting done rather than through a callback. Static helpers
 * lay out a standard frame, a text field and an OK/Cancel footer, and the footer hit tests reuse
 * the drawing geometry.
 */
package com.cyrovio.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;

import org.lwjgl.glfw.GLFW;

/**
 * An overlay drawn on top of {@link CollectionsScreen}.
 */
public abstract class Modal {
    /**
     * Fixed layout width and height available to subclasses.
     */
    protected static final int VW = 960, VH = 540;
    /** Set to close this modal. */
    public boolean done;

    public abstract void render(class_332 g, int mouseX, int mouseY);
    /** @return true to consume. */
    public boolean click(int mouseX, int mouseY, int button) { return true; }
    /** Default closes on Escape. */
    public boolean key(int key, int scan, int mods) { if (key == GLFW.GLFW_KEY_ESCAPE) done = true; return true; }
    public boolean chr(char chr, int mods) { return true; }
    public boolean scroll(int mouseX, int mouseY, double dir) { return true; }

    /** Draws a bordered panel with a title and a separator line. */
    protected static void frame(class_332 g, int x, int y, int w, int h, String title) {
        Ui.box(g, x, y, w, h, Ui.PANEL, Ui.BORDER_HI);
        Ui.text(g, title, x + 16, y + 12, Ui.TEXT);
        g.method_25294(x + 1, y + 28, x + w - 1, y + 29, Ui.BORDER);
    }

    /** A single-line text field with a length limit and initial text. */
    protected static class_342 field(int x, int y, int w, int max, String initial) {
        class_342 f = new class_342(Ui.tr(), x, y, w, 20, class_2561.method_43473());
        f.method_1880(max);
        f.method_1852(initial);
        return f;
    }

    /** Standard OK/Cancel footer buttons on a frame; hit-tested separately. */
    protected static void okCancel(class_332 g, int mouseX, int mouseY, int x, int y, int w, int h,
                                   String okLabel, boolean okEnabled) {
        // The footer sits 34 px above the frame bottom with OK left of Cancel. With x=0 and w=400,
        // OK spans 216 to 296 and Cancel spans 304 to 384, each 22 px tall.
        int by = y + h - 34;
        Ui.button(g, x + w - 16 - 80 - 8 - 80, by, 80, 22, okLabel,
                Ui.in(mouseX, mouseY, x + w - 16 - 80 - 8 - 80, by, 80, 22), okEnabled);
        Ui.button(g, x + w - 16 - 80, by, 80, 22, "Cancelar",
                Ui.in(mouseX, mouseY, x + w - 16 - 80, by, 80, 22), true);
    }

    /**
     * These offsets must stay in step with okCancel, or clicks will miss the drawn buttons.
     */
    protected static boolean hitOk(int mouseX, int mouseY, int x, int y, int w, int h) {
        return Ui.in(mouseX, mouseY, x + w - 16 - 80 - 8 - 80, y + h - 34, 80, 22);
    }
    protected static boolean hitCancel(int mouseX, int mouseY, int x, int y, int w, int h) {
        return Ui.in(mouseX, mouseY, x + w - 16 - 80, y + h - 34, 80, 22);
    }
}
