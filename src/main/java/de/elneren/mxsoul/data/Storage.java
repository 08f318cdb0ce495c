/*
 * Turns JSON files into objects and back with one shared Gson that pretty-prints and writes nulls.
 * load returns the given fallback when the file is missing, empty or can't be read or parsed. save
 * writes a temporary sibling file and then moves it over the target, so a failed write leaves the
 * old file in place.
 */
package de.elneren.mxsoul.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.elneren.mxsoul.MxSoul;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public final class Storage {

    //pretty: Datei bleibt von Hand lesbar
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    private Storage() {}

    //json wird damit zum Objekt
    public static <T> T load(Path file, Class<T> type, T fallback) {
        // A missing file is not an error and is not logged.
        if (!Files.exists(file)) return fallback;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            T value = GSON.fromJson(reader, type);
            // Gson yields null for an empty file, so the fallback is used then as well.
            return value != null ? value : fallback;
        } catch (IOException | RuntimeException e) {
            MxSoul.LOGGER.error("Konnte {} nicht lesen, benutze Standardwerte", file, e);
            return fallback;
        }
    }

    //Erst in eine .tmp-Datei schreiben, dann atomar ersetzen
    public static void save(Path file, Object value) {
        try {
            Files.createDirectories(file.getParent());
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            try (Writer writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(value, writer);
            }
            // The atomic move means readers see either the complete old file or the complete new
            // one; any IOException, including a move the file system refuses, is only logged.
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            MxSoul.LOGGER.error("Konnte {} nicht speichern", file, e);
        }
    }
}
