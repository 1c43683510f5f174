/*
 * Holds one static factory slot that an admin add-on fills through register. The screen calls
 * attach and must handle a null controller when nothing registered.
 */
package com.cyrovio.client;

/**
 * Lets an optional admin add-on plug a controller into the screen. When no
 * factory is registered, {@link #attach} just returns null.
 */
public final class AdminHooks {

    /** Builds the controller for a live screen. */
    public interface Factory {
        AdminController create(AdminScreenAccess access);
    }
    private static Factory factory;

    private AdminHooks() {}

    /**
     * A later registration replaces the earlier one.
     */
    public static void register(Factory f) { factory = f; }

    public static AdminController attach(AdminScreenAccess access) {
        return factory == null ? null : factory.create(access);
    }
}
