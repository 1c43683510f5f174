/*
 * Checks how ModelPreview resolves style choices and what it hands to the preview widget. Style
 * ids are drawn from the snapshot's per-species lists. The test graphics object records each text
 * drawn, so the asserted list shows the arguments in order.
 */
package com.cyrovio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrovio.net.CPackets;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class ModelPreviewTest {
    @Test void styleChoicesTakeTheSnapshotListFirst() {
        // The snapshot is set directly, and styleChoices reads the per-species id lists from it.
        CyroVioClient.data = new CPackets.Data(List.of(), List.of(), false, List.of(),
                Map.of("charmander", List.of("charmander_flama_1", "charmander_brasa_1", "charmander_flama_2")));
        // Only the two flama ids come back, under Estilo 1 and Estilo 2; the brasa id in between
        // is left out.
        assertEquals(Map.of("Estilo 1", "charmander_flama_1", "Estilo 2", "charmander_flama_2"),
                ModelPreview.styleChoices(ModelPreview.findSpecies("charmander")));
        // pikachu has no entry in this snapshot map, yet it still yields its two style ids, in
        // order.
        assertEquals(List.of("pikachu_h_1", "pikachu_h_2"),
                List.copyOf(ModelPreview.styleChoices(ModelPreview.findSpecies("pikachu")).values()));
    }

    @Test void drawPreviewHandsFormStyleAndShinyToTheWidget() {
        class_332 g = new class_332(new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB));
        assertTrue(ModelPreview.drawPreview(g, "a", "vulpix", 0, 0, 90, 90, 0f, 1f, false, true, 0f, "Alola"));
        assertTrue(ModelPreview.drawPreview(g, "b", "pikachu", 0, 0, 90, 90, 0f, 1f, true, false, 0f, "Estilo 2"));
        // For each call the widget gets the species name, then the style id resolved from the
        // label ("Alola" to alolan), then shiny only when it is asked for.
        assertEquals(List.of("Vulpix", "alolan", "shiny", "Pikachu", "pikachu_h_2"), g.texts);
        // A box 7 pixels high and an unknown species both return false. That is the case in which
        // the screen writes the species name instead.
        assertFalse(ModelPreview.drawPreview(g, "c", "pikachu", 0, 0, 90, 7, 0f, 1f, false, false, 0f, null));
        assertFalse(ModelPreview.drawPreview(g, "c", "missingno", 0, 0, 90, 90, 0f, 1f, false, false, 0f, null));
    }
}
