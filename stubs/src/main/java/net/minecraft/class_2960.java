/*
 * Stand-in for the game's Identifier (intermediary class_2960), a host type: a namespace and a
 * path, checked against the characters the game allows.
 */
package net.minecraft;

public final class class_2960 {
    private final String namespace, path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean valid(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9/._-]*");
    }

    /** Throws on an invalid namespace or path. */
    public static class_2960 method_60655(String namespace, String path) {
        if (!valid(namespace, path)) throw new IllegalArgumentException("invalid identifier " + namespace + ":" + path);
        return new class_2960(namespace, path);
    }

    /** "ns:path", or "path" under the minecraft namespace; null when invalid. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
        String path = id.substring(colon + 1);
        return valid(namespace, path) ? new class_2960(namespace, path) : null;
    }

    public String method_12832() { return path; }

    @Override public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override public int hashCode() { return namespace.hashCode() * 31 + path.hashCode(); }

    @Override public String toString() { return namespace + ":" + path; }
}
