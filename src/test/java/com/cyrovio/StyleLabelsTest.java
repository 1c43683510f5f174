/*
 * Checks how StyleLabels names a style from the tail of its id: a trailing number becomes "Estilo
 * N", a named tail is capitalised, and a bare trailing underscore leaves the id as it is.
 */
package com.cyrovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StyleLabelsTest {
    @Test void labelsFromTheIdTail() {
        assertEquals("Estilo 1", StyleLabels.label("pikachu_h_1"));
        assertEquals("Alolan", StyleLabels.label("vulpix_alolan"));
        assertEquals("Alolan", StyleLabels.label("alolan"));
        assertEquals("pikachu_", StyleLabels.label("pikachu_"));
    }
}
