/*
 * Keeps the loader's Platform and ClientPlatform in static fields so core code can reach them
 * through platform() and client(). init and initClient must run before the matching getter is
 * used. Until then, or after null was passed, the getter throws IllegalStateException. A later
 * init call replaces the stored instance.
 */
package de.elneren.mxsoul.platform;

/** Faehre, ueber die der Mod-Kern an Loader-Faehigkeiten gelangt. */
public final class Services {

    private static Platform platform;
    private static ClientPlatform client;

    private Services() {}

    public static void init(Platform platform) {
        Services.platform = platform;
    }

    public static void initClient(ClientPlatform client) {
        Services.client = client;
    }

    public static Platform platform() {
        if (platform == null) {
            throw new IllegalStateException("MxSoul: kein Mod-Loader initialisiert");
        }
        return platform;
    }

    /** Wirft, wenn kein Client initialisiert wurde. */
    public static ClientPlatform client() {
        if (client == null) {
            throw new IllegalStateException("MxSoul: Client nicht initialisiert");
        }
        return client;
    }
}
