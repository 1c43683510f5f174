/*
 * Defines the contract between the collections screen and an optional admin editor. The screen
 * owns the layout and passes each region's box, and the controller draws and hit-tests only inside
 * that box. Draw and click methods come in pairs that share the same box, so a click lands on what
 * was drawn. Click methods return true when they consumed the input.
 */
package com.cyrovio.client;

import net.minecraft.class_332;

/**
 * Surface the optional admin editor needs from the screen: read state and draw
 * and hit-test its own widgets inside regions the screen passes in.
 */
public interface AdminController {
    boolean isOn();

    /** Called whenever a fresh snapshot arrives. */
    void dataRefreshed();
    /** Whether a skin should be shown as picked. */
    boolean isPicked(String skinId);

    /** The admin toggle, drawn and hit-tested in the given box. */
    void drawToggle(class_332 g, int x, int y, int w, int h, int mouseX, int mouseY);
    boolean clickToggle(int mouseX, int mouseY, int x, int y, int w, int h);

    /** Button that creates a new collection. */
    void drawNewCollectionButton(class_332 g, int x, int y, int w, int h);
    boolean clickNewCollectionButton(int mouseX, int mouseY, int x, int y);

    /** The editor panel, drawn and hit-tested in the given region. */
    void drawPanel(class_332 g, int x, int y, int w, int h, int mouseX, int mouseY, int page, int pages);
    /**
     * Takes the same region and page values as drawPanel, so its hit areas line up with what that
     * call drew.
     */
    boolean clickPanel(int mouseX, int mouseY, int x, int y, int w, int h, int page, int pages);

    /** Handles a click on the ball icon; returns true when consumed. */
    boolean clickBallIcon(int mouseX, int mouseY, int x, int y, int w, int h);

    /** Route a model-tile click to the panel (it may open a modal). Returns true
     *  when it consumed the click instead of selecting the skin. */
    boolean handleTileClick(String skinId);
}
