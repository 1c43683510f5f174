/*
 * Stand-in for the game's RenderSystem, a host type and no renderer: the stand-in image has no
 * shader colour and no depth buffer, so both calls do nothing.
 */
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void setShaderColor(float r, float g, float b, float a) {}

    public static void clear(int mask, boolean mac) {}
}
