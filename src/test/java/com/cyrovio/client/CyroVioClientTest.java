/*
 * Tests the open key and the client's snapshot and result stamps against the stub server. Pressing
 * the key sends a Request and opens CollectionsScreen on the reply. A later snapshot only moves
 * the stamp. The key sends nothing while a screen is open, while there is no player, or once the
 * server stops accepting the request. An edit answer moves resultStamp by one.
 */
package com.cyrovio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyrovio.net.CPackets;

import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

import stubs.GameServer;
import stubs.Launcher;

class CyroVioClientTest {
    static final Path SNAPSHOT = Path.of("stubs/snapshot.json");
    static final String OPEN = "key key.cyrovio.open";

    @Test void openKeyRequestsTheSnapshotAndOpensTheScreenOnIt() throws Exception {
        GameServer server = Launcher.start(SNAPSHOT);
        assertEquals("CollectionsScreen", Launcher.run(OPEN));
        assertInstanceOf(CPackets.Request.class, server.received.get(0));
        class_437 screen = class_310.method_1551().field_1755;
        // verano is the snapshot's first collection, which the screen opens on.
        assertEquals("verano", ((CollectionsScreen) screen).currentCollection().id());
        int stamp = CyroVioClient.stamp;
        server.sendSnapshot();
        // The same screen object stays open; only the stamp moves, by exactly one.
        assertSame(screen, class_310.method_1551().field_1755);
        assertEquals(stamp + 1, CyroVioClient.stamp);
    }

    @Test void noRequestWithAScreenOpenWithoutAPlayerOrWhenTheServerRefusesIt() throws Exception {
        GameServer server = Launcher.start(SNAPSHOT);
        Launcher.run(OPEN);
        // This press comes while the screen is open, so it sends no request.
        Launcher.run(OPEN);
        class_310 client = class_310.method_1551();
        client.method_1507(null);
        client.field_1724 = null;
        Launcher.run(OPEN);
        client.field_1724 = new class_746();
        // With the request channel gone the key opens nothing, and of all the presses only the
        // first reached the server.
        server.receives.remove(CPackets.Request.ID.id());
        assertEquals("none", Launcher.run(OPEN));
        assertEquals(1, server.received.size());
    }

    @Test void editResultMovesResultStamp() throws Exception {
        Launcher.start(SNAPSHOT);
        int before = CyroVioClient.resultStamp;
        Launcher.run(OPEN);
        ((CollectionsScreen) class_310.method_1551().field_1755).send("rename", "pikachu", "", "pikachu", "Pika", "", false);
        // The snapshot's admin flag is false, and the server's answer here is a refusal.
        assertEquals(before + 1, CyroVioClient.resultStamp);
        assertFalse(CyroVioClient.result.ok());
    }
}
