// Stand-in for Fabric Loader, which no registry here serves: only what the mod calls.
package net.fabricmc.api;

/** A mod's client entrypoint, named in fabric.mod.json under entrypoints.client. */
public interface ClientModInitializer {
    void onInitializeClient();
}
