/*
 * Stand-in for Fabric API's PayloadTypeRegistry, a host type: one codec a payload id for each
 * direction, which turn payloads into bytes and back. Bytes left over after a read are an error,
 * as in the game.
 */
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry(), S2C = new PayloadTypeRegistry();
    private final Map<class_2960, class_9139<class_9129, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() { return C2S; }

    public static PayloadTypeRegistry playS2C() { return S2C; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_9129, T> codec) {
        codecs.put(id.id(), codec);
    }

    @SuppressWarnings("unchecked")
    private class_9139<class_9129, class_8710> codec(class_2960 id) {
        var codec = (class_9139<class_9129, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalStateException("no codec registered for " + id);
        return codec;
    }

    public byte[] encode(class_8710 payload) {
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec(payload.method_56479().id()).encode(buf, payload);
        byte[] bytes = new byte[buf.unwrap().readableBytes()];
        buf.unwrap().readBytes(bytes);
        return bytes;
    }

    public class_8710 decode(class_2960 id, byte[] bytes) {
        class_9129 buf = new class_9129(Unpooled.wrappedBuffer(bytes));
        class_8710 payload = codec(id).decode(buf);
        if (buf.unwrap().isReadable()) throw new IllegalStateException(id + " left bytes unread");
        return payload;
    }
}
