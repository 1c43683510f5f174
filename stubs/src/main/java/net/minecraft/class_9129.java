/*
 * Stand-in for the game's RegistryByteBuf (intermediary class_9129), a host type. It hands its
 * bytes on to a netty buffer and writes strings as the game does: a VarInt byte length, then UTF-8.
 */
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_9129 {
    private final ByteBuf buf;

    public class_9129(ByteBuf buf) { this.buf = buf; }

    /** The netty buffer underneath. */
    public ByteBuf unwrap() { return buf; }

    public class_9129 method_10804(int value) {
        // Seven bits a byte, low bits first; the high bit says another byte follows.
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_9129 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_9129 method_52964(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() { return buf.readBoolean(); }
}
