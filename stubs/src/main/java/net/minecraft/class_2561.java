/*
 * Stand-in for the game's Text (intermediary class_2561), a host type: plain literal text.
 */
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_2561 method_43473() { return method_43470(""); }

    static class_2561 method_43470(String text) { return () -> text; }
}
