/*
 * Stand-in for the game's PacketCodec (intermediary class_9139), a host type: a writer and a
 * reader for one value type. encode and decode are this stand-in's own names.
 */
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            @Override public void encode(B buf, V value) { encoder.accept(value, buf); }
            @Override public V decode(B buf) { return decoder.apply(buf); }
        };
    }

    /** Writes nothing and reads back the same value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return method_56438((v, buf) -> {}, buf -> value);
    }
}
