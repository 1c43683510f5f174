/*
 * Stand-in for the Fabric loader's client entrypoint type, a host type: the launcher calls it.
 */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
