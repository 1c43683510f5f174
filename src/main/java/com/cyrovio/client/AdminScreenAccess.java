/*
 * Gives an admin editor read access to the snapshot and the current selection. It also exposes the
 * few actions the editor may take: opening a modal, queuing text, clearing the selection and
 * sending edit requests.
 */
package com.cyrovio.client;

import com.cyrovio.net.CPackets;

import java.util.List;

import net.minecraft.class_332;

/**
 * Everything the admin add-on needs to read screen state and act on the server,
 * without the core {@link CollectionsScreen} knowing about any of it.
 */
public interface AdminScreenAccess {
    List<CPackets.CollectionInfo> collections();
    List<String> balls();
    CPackets.CollectionInfo currentCollection();
    /** The currently selected skin, or null. */
    CPackets.SkinInfo selectedSkinInfo();
    /** The active skin for a species slot. */
    String activeSkinId(String speciesId);
    List<String> formsOf(String slot);
    int formIndex();
    /** Human label for a hide-able model part, or null when it should not be offered. */
    String hideableLabel(String part);
    List<String> xyzChoices(String slot);
    String ballOf(String speciesId);

    /**
     * Replaces the overlay shown above the screen; a Modal later closes itself by setting its done
     * flag.
     */
    void setModal(Modal m);
    /** Queue centered text for drawing. */
    void queueCenteredText(class_332 g, String text, int x, int y, int color);
    void deselectSkin();
    /** Send an edit request to the server: an operation followed by its values. */
    void send(String op, String speciesId, String formId, String skinId, String value, String frosted, boolean enabled);
}
