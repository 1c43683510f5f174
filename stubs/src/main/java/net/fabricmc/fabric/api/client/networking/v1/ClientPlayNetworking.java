/*
 * Stand-in for Fabric API's ClientPlayNetworking, a host type: the connection to the game server
 * stand-in. Sent payloads cross the playC2S codecs, received ones the playS2C codecs.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

import stubs.GameServer;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> receivers = new HashMap<>();
    private static GameServer server;

    private ClientPlayNetworking() {}

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id,
                                                                        PlayPayloadHandler<T> handler) {
        return receivers.putIfAbsent(id.id(), handler) == null;
    }

    /** True only for an id the connected server takes. */
    public static boolean canSend(class_8710.class_9154<?> id) { return server != null && server.receives.contains(id.id()); }

    public static void send(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        server.receive(id, PayloadTypeRegistry.playC2S().encode(payload));
    }

    /** The launcher's connection to a server. */
    public static void connect(GameServer gameServer) { server = gameServer; }

    /** Bytes from the server: decoded and handed to the receiver registered for their id. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_2960 id, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(id, bytes);
        var handler = (PlayPayloadHandler<class_8710>) receivers.get(id);
        if (handler != null) handler.receive(payload, class_310::method_1551);
    }
}
