/*
 * Stand-in for the game's MinecraftClient (intermediary class_310), a host type: the open screen,
 * the player and the text renderer, with a GUI of 960x540 pixels. Tasks run at once, as on the
 * client thread.
 */
package net.minecraft;

public class class_310 {
    public static final int GUI_WIDTH = 960, GUI_HEIGHT = 540;
    public static final boolean field_1703 = System.getProperty("os.name").startsWith("Mac");
    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() { return INSTANCE; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void execute(Runnable task) { task.run(); }
}
