/*
 * Wires the client side: it registers the packet types, keeps the latest snapshot and edit result
 * in static fields, and turns a key press into a request packet. The server's reply to that
 * request opens the collections screen, and the stamp counters let an open screen notice new data.
 */
package com.cyrovio.client;

import com.cyrovio.net.CPackets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_310;

public class CyroVioClient implements ClientModInitializer {
    /** Latest collections snapshot from the server (null until the first one arrives). */
    static CPackets.Data data;
    /** Bumped on each snapshot so an open screen re-pulls its view. */
    static int stamp;
    /** Result of the last edit. */
    static CPackets.EditResult result;
    static int resultStamp;

    @Override public void onInitializeClient() {
        CPackets.register();
        ClientPlayNetworking.registerGlobalReceiver(CPackets.Data.ID, (payload, context) ->
                class_310.method_1551().execute(() -> {
                    // Runs inside the queued task. The stamp rises on every snapshot, even an
                    // identical one, so a screen comparing stamps always re-pulls.
                    data = payload;
                    stamp++;
                    class_310 mc = class_310.method_1551();
                    if (!(mc.field_1755 instanceof CollectionsScreen)) {
                        // A new screen is created only when a collections screen is not already
                        // showing, so an open one keeps its state and picks up data through stamp.
                        mc.method_1507(new CollectionsScreen());
                    }
                }));

        ClientPlayNetworking.registerGlobalReceiver(CPackets.EditResult.ID, (payload, context) ->
                class_310.method_1551().execute(() -> {
                    result = payload;
                    // resultStamp lets a reader tell a new result from the previous one, even when
                    // both carry the same values.
                    resultStamp++;
                }));

        class_304 open = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.cyrovio.open", -1, "key.categories.cyrovio"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every press queued this tick. A press is skipped while field_1724 is null or
            // field_1755 is set.
            while (open.method_1436()) {
                if (client.field_1724 == null || client.field_1755 != null) continue;
                // Only ask when the server accepts the request packet.
                if (ClientPlayNetworking.canSend(CPackets.Request.ID)) {
                    ClientPlayNetworking.send(new CPackets.Request());
                }
            }
        });
    }
}
