/*
 * Stand-in for the game's ClientPlayerEntity (intermediary class_746), a host type: the player the
 * launcher puts in the world.
 */
package net.minecraft;

public class class_746 {}
