/*
 * Defines the network payloads exchanged between client and server, plus the binary layout each
 * one is written in. `register()` binds each payload id to its codec. `Request` and `Edit` are
 * registered for the client-to-server direction, and `EditResult` and `Data` for server-to-client.
 * Every id passes through `id()`, so all of them share the `PROTOCOL` suffix. Each codec reads
 * fields in exactly the order its writer emits them, because the stream carries no field names or
 * tags.
 */
package com.cyrovio.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class CPackets {

    /**
     * Is part of every payload id, so raising it renames all four channels at once; two sides
     * built with different values register different ids.
     */
    public static final int PROTOCOL = 4;

    private CPackets() {}

    private static class_2960 id(String path) {
        // For example, `id("request")` with `PROTOCOL` 4 yields path "request_v4" under namespace
        // "cyrovio".
        return class_2960.method_60655("cyrovio", path + "_v" + PROTOCOL);
    }

    /** Registra los tipos de payload. */
    public static void register() {
        // The two registries are separate, so a payload registered only in `playC2S` is not set up
        // for the server-to-client direction.
        PayloadTypeRegistry.playC2S().register(Request.ID, Request.CODEC);
        PayloadTypeRegistry.playC2S().register(Edit.ID, Edit.CODEC);
        PayloadTypeRegistry.playS2C().register(EditResult.ID, EditResult.CODEC);
        PayloadTypeRegistry.playS2C().register(Data.ID, Data.CODEC);
    }

    /**
     * Carries no fields; its codec is built from one fixed `Request` instance.
     */
    public record Request() implements class_8710 {
        public static final class_8710.class_9154<Request> ID = new class_8710.class_9154<>(id("request"));
        public static final class_9139<class_9129, Request> CODEC =
                class_9139.method_56431(new Request());
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Edición admin. a/b/c: hasta 3 campos de texto. flag: booleano genérico. */
    public record Edit(String action, String collection, String skin, String a, String b, String c,
                       boolean flag) implements class_8710 {
        public static final class_8710.class_9154<Edit> ID = new class_8710.class_9154<>(id("edit"));
        /**
         * The writer emits action, collection, skin, a, b, c and then flag. The reader rebuilds
         * them in the same order, which works because Java evaluates constructor arguments left to
         * right. Reordering either side alone shifts every later field.
         */
        public static final class_9139<class_9129, Edit> CODEC = class_9139.method_56438(
                (e, buf) -> { buf.method_10814(e.action); buf.method_10814(e.collection); buf.method_10814(e.skin);
                            buf.method_10814(e.a); buf.method_10814(e.b); buf.method_10814(e.c); buf.method_52964(e.flag); },
                buf -> new Edit(buf.method_19772(), buf.method_19772(), buf.method_19772(),
                        buf.method_19772(), buf.method_19772(), buf.method_19772(), buf.readBoolean()));
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Resultado de una edición. */
    public record EditResult(boolean ok, String message) implements class_8710 {
        public static final class_8710.class_9154<EditResult> ID = new class_8710.class_9154<>(id("edit_result"));
        /**
         * The wire layout is the boolean `ok` followed by the message string.
         */
        public static final class_9139<class_9129, EditResult> CODEC = class_9139.method_56438(
                (e, b) -> { b.method_52964(e.ok); b.method_10814(e.message); },
                b -> new EditResult(b.readBoolean(), b.method_19772()));
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Has no codec of its own; `Data.write` and `Data.read` serialize it inline, field by field.
     */
    public record SkinInfo(String id, String note, boolean raid, String year, String ball, String group, String label,
                           String hidden) {}

    /** Descripción de una colección para el cliente (título y skins). */
    public record CollectionInfo(String id, String name, String description, String ball, List<SkinInfo> skins,
                                 String title, String titleColor, boolean titleGlow) {}

    /**
     * Is the full snapshot sent to the client: collection definitions, the owned entries, the
     * admin flag, the ball list and a style-to-forms map.
     */
    public record Data(List<CollectionInfo> collections, List<String> owned, boolean admin,
                       List<String> balls,
                       Map<String, List<String>> styles) implements class_8710 {
        public static final class_8710.class_9154<Data> ID = new class_8710.class_9154<>(id("data"));
        public static final class_9139<class_9129, Data> CODEC = class_9139.method_56438(Data::write, Data::read);
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

        private static void write(Data d, class_9129 buf) {
            // Every list and map is prefixed by its element count, and `read` relies on that count
            // to know how many entries follow.
            buf.method_10804(d.collections.size());
            for (CollectionInfo c : d.collections) {
                buf.method_10814(c.id); buf.method_10814(c.name); buf.method_10814(c.description);
                // Title, titleColor and titleGlow go on the wire before the skin list, even though
                // `CollectionInfo` declares `skins` earlier; `read` must follow this wire order.
                buf.method_10814(c.ball); buf.method_10814(c.title); buf.method_10814(c.titleColor);
                buf.method_52964(c.titleGlow);
                buf.method_10804(c.skins.size());
                for (SkinInfo s : c.skins) {
                    // Skin fields are written in record-component order, with the boolean `raid`
                    // third.
                    buf.method_10814(s.id); buf.method_10814(s.note); buf.method_52964(s.raid);
                    buf.method_10814(s.year); buf.method_10814(s.ball); buf.method_10814(s.group);
                    buf.method_10814(s.label); buf.method_10814(s.hidden);
                }
            }
            buf.method_10804(d.owned.size());
            for (String s : d.owned) buf.method_10814(s);
            buf.method_52964(d.admin);
            buf.method_10804(d.balls.size());
            for (String b : d.balls) buf.method_10814(b);
            // Each style key is followed by its own count and then that many form strings.
            buf.method_10804(d.styles.size());
            for (var e : d.styles.entrySet()) {
                buf.method_10814(e.getKey());
                buf.method_10804(e.getValue().size());
                for (String s : e.getValue()) buf.method_10814(s);
            }
        }

        private static Data read(class_9129 buf) {
            // The counts read here preset list capacities, and the loops run exactly that many
            // times.
            int n = buf.method_10816();
            List<CollectionInfo> collections = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                // Collection fields are read into locals first, because the wire order differs
                // from the `CollectionInfo` constructor order.
                String id = buf.method_19772(), name = buf.method_19772(), desc = buf.method_19772(),
                        ball = buf.method_19772(), title = buf.method_19772(), titleColor = buf.method_19772();
                boolean titleGlow = buf.readBoolean();
                int sn = buf.method_10816();
                List<SkinInfo> skins = new ArrayList<>(sn);
                for (int j = 0; j < sn; j++) {
                    // Constructor arguments are evaluated left to right, so these reads land in
                    // record order, matching the writer's id, note, raid, year, ball, group,
                    // label, hidden.
                    skins.add(new SkinInfo(buf.method_19772(), buf.method_19772(), buf.readBoolean(), buf.method_19772(),
                            buf.method_19772(), buf.method_19772(), buf.method_19772(), buf.method_19772()));
                }
                collections.add(new CollectionInfo(id, name, desc, ball, skins, title, titleColor, titleGlow));
            }
            int m = buf.method_10816();
            List<String> owned = new ArrayList<>(m);
            for (int i = 0; i < m; i++) owned.add(buf.method_19772());
            boolean admin = buf.readBoolean();
            int bn = buf.method_10816();
            List<String> balls = new ArrayList<>(bn);
            for (int i = 0; i < bn; i++) balls.add(buf.method_19772());
            int sn = buf.method_10816();
            // A `LinkedHashMap` keeps styles in the order they arrived; if a key repeats, the
            // later list replaces the earlier one.
            Map<String, List<String>> styles = new LinkedHashMap<>();
            for (int i = 0; i < sn; i++) {
                String style = buf.method_19772();
                int fn = buf.method_10816();
                List<String> forms = new ArrayList<>(fn);
                for (int j = 0; j < fn; j++) forms.add(buf.method_19772());
                styles.put(style, forms);
            }
            return new Data(collections, owned, admin, balls, styles);
        }
    }
}
