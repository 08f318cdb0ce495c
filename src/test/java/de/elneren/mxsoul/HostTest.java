package de.elneren.mxsoul;

import java.nio.file.Path;

import mxhost.Console;

import org.junit.jupiter.api.io.TempDir;

/** Startet die Host-Konsole im Prozess: ein Loader je Testklasse, jede Klasse in eigener JVM. */
public abstract class HostTest {

    /**
     * Static, so every test and every restart within one class uses the same world folder.
     */
    @TempDir
    protected static Path runDir;
    protected static Console console;

    protected static void start(String loader) {
        console = Console.run(loader, runDir);
    }

    /** Führt die Konsolenzeilen aus und liefert alles, was sie ausgaben. */
    protected static String play(String... lines) {
        StringBuilder out = new StringBuilder();
        // Output is collected in the order of the lines, one block per line.
        for (String line : lines) out.append(console.line(line)).append('\n');
        return out.toString();
    }
}
