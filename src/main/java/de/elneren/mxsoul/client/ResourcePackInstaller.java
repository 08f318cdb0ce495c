/*
 * Copies the pack bundled on the classpath into the game directory's resourcepacks folder,
 * skipping the write when an identical file is already there. Any IO or runtime failure is logged
 * as a warning and swallowed, so callers continue.
 */
package de.elneren.mxsoul.client;

import de.elneren.mxsoul.MxSoul;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Kopiert die mitgelieferte Teamfarben-Ressourcen-Datei in den resourcepacks-Ordner des Spielverzeichnisses.
 */
public final class ResourcePackInstaller {

    /**
     * The leading slash makes the lookup absolute from the classpath root rather than relative to
     * this class's package.
     */
    private static final String RESOURCE = "/mxsoul/MxSoul-Teamfarben.zip";
    private static final String FILE_NAME = "MxSoul-Teamfarben.zip";

    private ResourcePackInstaller() {
    }

    public static void install(Path gameDir) {
        try (InputStream in = ResourcePackInstaller.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                MxSoul.LOGGER.warn("Resource Pack {} fehlt in der Mod", RESOURCE);
                return;
            }
            byte[] pack = in.readAllBytes();
            Path dir = gameDir.resolve("resourcepacks");
            Path target = dir.resolve(FILE_NAME);
            // Comparing bytes keeps an unchanged pack from being rewritten on repeated calls; a
            // differing or missing file is overwritten.
            if (Files.isRegularFile(target) && Arrays.equals(Files.readAllBytes(target), pack)) {
                return;
            }
            Files.createDirectories(dir);
            Files.write(target, pack);
            MxSoul.LOGGER.info("Resource Pack {} nach {} kopiert", FILE_NAME, dir);
        } catch (IOException | RuntimeException e) {
            MxSoul.LOGGER.warn("Konnte das Resource Pack nicht in den resourcepacks-Ordner kopieren", e);
        }
    }
}
