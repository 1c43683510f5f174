/*
 * Stand-in for Cobblemon's FloatingState, a host type: a posable state with no entity.
 */
package com.cobblemon.mod.common.client.render.models.blockbench;

public class FloatingState extends PosableState {}
