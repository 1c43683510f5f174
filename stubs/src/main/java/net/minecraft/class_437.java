/*
 * Stand-in for the game's Screen (intermediary class_437), a host type: sized and initialised by
 * the client, it takes mouse, key and character input, and Escape closes it.
 */
package net.minecraft;

public abstract class class_437 {
    public int field_22789, field_22790;
    protected class_310 field_22787;

    protected class_437(class_2561 title) {}

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {}

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {}

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    public boolean method_25404(int key, int scan, int mods) {
        if (key != 256) return false;
        method_25419();
        return true;
    }

    public boolean method_25400(char chr, int mods) { return false; }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }
}
