/*
 * Looks up translation texts per language code, loading each language's JSON from the jar on first
 * use and caching the resulting map. Callers pass a player, a command source or a code; of turns
 * the first two into a code. tr then formats the found text with the arguments.
 */
package de.elneren.mxsoul.game;

import com.google.gson.JsonParser;

import de.elneren.mxsoul.MxSoul;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/**
 * Serverseitige Übersetzungen aus {@code /assets/mxsoul/lang/<lang>.json} im Jar.
 * Fehlt ein Schlüssel, gilt en_us, fehlt er auch dort, der Schlüssel selbst.
 */
public final class Lang {

    public static final String DEFAULT = "en_us";

    /** Geladene Sprachdateien je Sprache. */
    private static final Map<String, Map<String, String>> CACHE = new ConcurrentHashMap<>();

    private Lang() {}

    /** Sprache des Spielers, wie sein Client sie meldet. */
    public static String of(ServerPlayer player) {
        String lang = player.clientInformation().language();
        // A client that reports no language gets en_us. Others are lowercased, so "DE_DE" and
        // "de_de" share one cache entry.
        return lang == null || lang.isEmpty() ? DEFAULT : lang.toLowerCase(Locale.ROOT);
    }

    /** Sprache einer Befehlsquelle; Konsole und andere Nicht-Spieler bekommen en_us. */
    public static String of(CommandSourceStack source) {
        return source.getEntity() instanceof ServerPlayer player ? of(player) : DEFAULT;
    }

    public static String tr(ServerPlayer player, String key, Object... args) {
        return tr(of(player), key, args);
    }

    public static String tr(CommandSourceStack source, String key, Object... args) {
        return tr(of(source), key, args);
    }

    /** Übersetzt und füllt %s bzw. %1$s wie Minecraft. */
    public static String tr(String lang, String key, Object... args) {
        String text = table(lang == null ? DEFAULT : lang).get(key);
        if (text == null) text = table(DEFAULT).get(key);
        if (text == null) return key;
        try {
            // Locale.ROOT keeps number formatting independent of the server locale. If the text
            // and arguments don't fit, e.g. %d with a string, the unformatted text is returned
            // instead of an exception.
            return String.format(Locale.ROOT, text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    private static Map<String, String> table(String lang) {
        // computeIfAbsent on the ConcurrentHashMap loads each language at most once, and later
        // lookups reuse the map.
        return CACHE.computeIfAbsent(lang, Lang::load);
    }

    private static Map<String, String> load(String lang) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = Lang.class.getResourceAsStream("/assets/mxsoul/lang/" + lang + ".json")) {
            // A missing file yields an empty map, which is cached too, so that language falls
            // through to en_us without being read again.
            if (in == null) return map;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception e) {
            // A parse error or a non-string value is only logged; entries read before the failure
            // stay in the cached map.
            MxSoul.LOGGER.warn("Konnte Sprachdatei {} nicht lesen", lang, e);
        }
        return map;
    }
}
