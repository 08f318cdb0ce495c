// Stand-in for NeoForge FML's FMLPaths, made to run MxSoul here.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    public Path get() { return path; }

    public void hostSet(Path path) { this.path = path; }
}
