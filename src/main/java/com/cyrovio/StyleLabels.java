/*
 * Builds a short display label from the tail of a raw style aspect id; the client's style picker
 * uses these labels as its map keys.
 */
package com.cyrovio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns raw style aspect ids into display labels.
 */
public final class StyleLabels {
    @SuppressWarnings("unused")
    private static final Logger LOG = LoggerFactory.getLogger("cyrovio");

    /**
     * Display label for a raw style aspect id: the part after the last underscore,
     * shown as "Estilo N" when it is a number and capitalized otherwise
     * ({@code pikachu_h_1} -> {@code "Estilo 1"}).
     *
     * @param id the raw aspect id; returned unchanged when it ends in an underscore
     */
    public static String label(String id) {
        // With no underscore, lastIndexOf gives -1 and the whole id becomes the suffix, so
        // "alolan" becomes "Alolan". A null id throws here.
        String suffix = id.substring(id.lastIndexOf('_') + 1);
        if (suffix.matches("[0-9]+")) return "Estilo " + suffix;
        return suffix.isEmpty() ? id : Character.toUpperCase(suffix.charAt(0)) + suffix.substring(1);
    }
}
