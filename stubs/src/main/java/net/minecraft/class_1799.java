/*
 * Stand-in for the game's ItemStack (intermediary class_1799), a host type: only the empty stack.
 */
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799();
}
