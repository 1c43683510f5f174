/*
 * Stand-in for the game's CustomPayload (intermediary class_8710), a host type: a payload names
 * its id, and the id wraps an identifier.
 */
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** The payload id. */
    record class_9154<T extends class_8710>(class_2960 id) {}
}
