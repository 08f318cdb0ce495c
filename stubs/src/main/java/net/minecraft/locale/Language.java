// Stand-in for Minecraft's Language, made to run MxSoul here: every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Loads every en_us.json on the classpath on the first getInstance call, whereas Minecraft's
 * Language loads its default when the class initializes.
 */
public class Language {
    private static Language instance;
    private final Map<String, String> map = new HashMap<>();

    private Language() {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection con = (JarURLConnection) url.openConnection();
                    con.setUseCaches(false);
                    try (JarFile jar = con.getJarFile()) {
                        for (var e : Collections.list(jar.entries())) {
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(jar.getInputStream(e));
                        }
                    }
                } else {
                    try (Stream<Path> dirs = Files.list(Path.of(url.toURI()))) {
                        for (Path d : dirs.toList()) {
                            Path f = d.resolve("lang/en_us.json");
                            if (Files.isRegularFile(f)) read(Files.newInputStream(f));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the lang files", e);
        }
    }

    private void read(InputStream in) throws Exception {
        try (var r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) { return map.getOrDefault(key, key); }
}
