/*
 * Round-trips the mod's payloads through the Fabric payload registries, checking that every field
 * survives encoding in order. It also checks that each channel id carries the protocol suffix.
 * Registration runs once in a static block, before any test uses the registries.
 */
package com.cyrovio.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;

import org.junit.jupiter.api.Test;

class CPacketsTest {
    static {
        CPackets.register();
    }

    private static class_8710 roundTrip(PayloadTypeRegistry registry, class_8710 payload) {
        // Decodes by the payload's own type id, so a missing or mismatched codec breaks equality.
        return registry.decode(payload.method_56479().id(), registry.encode(payload));
    }

    @Test void dataComesBackEqual() {
        var a = new CPackets.SkinInfo("pikachu:gorra", "nota", true, "2024", "ultra_ball", "Electrico", "Estilo 1", "tail");
        var b = new CPackets.SkinInfo("vulpix", "otra", false, "2023", "", "Fuego", "", "");
        // Covers empty strings, both glow values, a hex colour and a named one, and a style map
        // with two species.
        var data = new CPackets.Data(List.of(
                new CPackets.CollectionInfo("a", "A", "desc", "poke_ball", List.of(a, b), "Titulo", "FFAA00", true),
                new CPackets.CollectionInfo("b", "B", "", "great_ball", List.of(b), "", "RAINBOW", false)),
                List.of("vulpix"), true, List.of("poke_ball", "great_ball"),
                Map.of("pikachu", List.of("pikachu_h_1", "pikachu_h_2"), "vulpix", List.of("vulpix_x_1")));
        assertEquals(data, roundTrip(PayloadTypeRegistry.playS2C(), data));
    }

    @Test void editKeepsItsFieldsInOrderAndIdsEndInTheProtocol() {
        var edit = new CPackets.Edit("op", "species", "form", "skin", "value", "frosted", true);
        assertEquals(edit, roundTrip(PayloadTypeRegistry.playC2S(), edit));
        for (var id : List.of(CPackets.Request.ID, CPackets.Edit.ID, CPackets.EditResult.ID, CPackets.Data.ID)) {
            // The path of every channel id must end in _v4.
            assertTrue(id.id().method_12832().endsWith("_v4"), id.toString());
        }
    }
}
