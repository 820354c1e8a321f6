// Stand-in for Fabric Loader, part of the stand-in host used to run the mod.
package net.fabricmc.api;

/** A mod's common entry point, named under "entrypoints.main" in fabric.mod.json. */
public interface ModInitializer {
    void onInitialize();
}
