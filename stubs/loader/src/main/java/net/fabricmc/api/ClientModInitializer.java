// Stand-in for Fabric Loader, part of the stand-in host used to run the mod.
package net.fabricmc.api;

/** A mod's client entry point, named under "entrypoints.client" in fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
