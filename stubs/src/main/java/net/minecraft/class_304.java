/*
 * Stand-in for the game's KeyBinding (intermediary class_304), a host type: it counts the presses
 * that the launcher queues and wasPressed counts them down.
 */
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) { this.translationKey = translationKey; }

    public String method_1431() { return translationKey; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Queues one press, as the game does on a key event. */
    public void press() { timesPressed++; }
}
