/*
 * Stand-in for the game's TextFieldWidget (intermediary class_342), a host type: a one-line field
 * holding text up to its maximum length.
 */
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25294(x, y, x + width, y + height, 0xFF000000);
        g.method_49601(x, y, width, height, 0xFFA0A0A0);
        g.method_51433(textRenderer, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
