/*
 * Stand-in for the game's server side of the mod (a game's server, plain). It decodes what the
 * client sends through the playC2S codecs, answers a Request with the Data read from the snapshot
 * file and an Edit with an EditResult (ok only when the snapshot's admin flag is set), and sends
 * its replies through the playS2C codecs. It keeps no collections of its own.
 */
package stubs;

import com.cyrovio.net.CPackets;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;

public final class GameServer {
    private final Path snapshot;
    /** The payload ids this server takes. */
    public final Set<class_2960> receives = new HashSet<>(Set.of(CPackets.Request.ID.id(), CPackets.Edit.ID.id()));
    /** Every payload received, as decoded. */
    public final List<class_8710> received = new ArrayList<>();

    public GameServer(Path snapshot) { this.snapshot = snapshot; }

    public void receive(class_2960 id, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(id, bytes);
        received.add(payload);
        if (payload instanceof CPackets.Request) sendSnapshot();
        if (payload instanceof CPackets.Edit edit) {
            System.out.println("server: " + edit);
            boolean ok = read().admin();
            send(new CPackets.EditResult(ok, (ok ? "Cambio aplicado: " : "Sin permiso: ") + edit.action()));
        }
    }

    /** Sends the snapshot file as it is now. */
    public void sendSnapshot() { send(read()); }

    private CPackets.Data read() {
        try (Reader r = Files.newBufferedReader(snapshot)) {
            return new Gson().fromJson(r, CPackets.Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void send(class_8710 payload) {
        ClientPlayNetworking.deliver(payload.method_56479().id(), PayloadTypeRegistry.playS2C().encode(payload));
    }
}
