// Stand-in for Fabric Loader's FabricLoader, made to run MxSoul here.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        // Null until hostSetGameDir is called, unlike Fabric Loader.
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public void hostSetGameDir(Path dir) {
        gameDir = dir;
    }
}
