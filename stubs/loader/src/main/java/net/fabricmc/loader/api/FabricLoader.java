// Stand-in for Fabric Loader, part of the stand-in host used to run the mod.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.Agent;

/** The loader as seen by mods: which mods are present, and where configuration files go. */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return Agent.LOADER;
    }

    /** True when a fabric.mod.json with this id is on the class path. */
    boolean isModLoaded(String id);

    /** user.dir/config, created if missing. */
    Path getConfigDir();
}
