/*
 * Stand-in for the game's ClickableWidget (intermediary class_339), a host type: a box that
 * renders itself.
 */
package net.minecraft;

public abstract class class_339 {
    protected final int x, y, width, height;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void method_25394(class_332 g, int mouseX, int mouseY, float delta);
}
