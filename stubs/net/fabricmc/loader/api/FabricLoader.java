// Stand-in for Fabric Loader, which no registry here serves: only what the mod calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    /** The game folder is the working directory. */
    static FabricLoader getInstance() {
        return () -> Path.of("config").toAbsolutePath();
    }

    /** The {@code config} folder of the game folder. */
    Path getConfigDir();
}
