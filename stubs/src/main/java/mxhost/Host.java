// Host stand-in (no real API): the running host's state, its console output and the world file. Made to run
// MxSoul here.
package mxhost;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public final class Host {
    static Loader loader;
    static MinecraftServer server;
    static Path gameDir;
    static UUID local;
    static boolean echo;
    static final StringBuilder OUT = new StringBuilder();

    private Host() {}

    public static Loader loader() { return loader; }

    public static MinecraftServer server() { return server; }

    public static ServerPlayer localPlayer() { return server == null || local == null ? null : server.getPlayerList().getPlayer(local); }

    public static boolean isLocal(ServerPlayer player) { return player != null && player.getUUID().equals(local); }

    /** The first player to join is the local client. */
    public static void joined(ServerPlayer player) {
        if (local == null) local = player.getUUID();
    }

    /** A console line: printed (console) or collected for Console.line (tests). */
    public static void print(String line) {
        if (echo) System.out.println(line);
        else OUT.append(line).append('\n');
    }

    /** overworld, the_nether, the_end and every data/NS/dimension/NAME.json on the classpath. */
    static List<ResourceKey<Level>> dimensions() throws IOException {
        Set<String> ids = new TreeSet<>(Set.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"));
        Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("data");
        while (roots.hasMoreElements()) {
            String url = roots.nextElement().toString();
            FileSystem fs = url.startsWith("jar:") ? FileSystems.newFileSystem(Path.of(URI.create(url.substring(4, url.indexOf("!/"))))) : null;
            Path data = fs == null ? Path.of(URI.create(url)) : fs.getPath("/data");
            try (Stream<Path> files = Files.walk(data)) {
                files.map(p -> data.relativize(p).toString().replace('\\', '/'))
                    .filter(p -> p.matches("[^/]+/dimension/.+\\.json"))
                    .forEach(p -> ids.add(p.substring(0, p.indexOf('/')) + ":" + p.substring(p.indexOf("/dimension/") + 11, p.length() - 5)));
            } finally {
                if (fs != null) fs.close();
            }
        }
        return ids.stream().map(id -> ResourceKey.create(Registries.DIMENSION, Identifier.parse(id))).toList();
    }

    private static Path worldFile() { return server.getWorldPath(LevelResource.ROOT).resolve("blocks.json"); }

    /** Blocks and block entities of every level from world/blocks.json. */
    static void loadWorld() throws IOException {
        if (!Files.exists(worldFile())) return;
        JsonObject saved = JsonParser.parseString(Files.readString(worldFile())).getAsJsonObject();
        for (ServerLevel level : server.getAllLevels()) {
            String id = level.dimension().identifier().toString();
            if (saved.has(id)) level.hostLoad(saved.getAsJsonArray(id));
        }
    }

    /**
     * Minecraft saves chunks into region files under the world folder; this stub instead writes
     * each level's blocks and block entities into one pretty-printed blocks.json at the world
     * root.
     */
    static void saveWorld() {
        JsonObject out = new JsonObject();
        for (ServerLevel level : server.getAllLevels()) out.add(level.dimension().identifier().toString(), level.hostSave());
        try {
            Files.createDirectories(worldFile().getParent());
            Files.writeString(worldFile(), new GsonBuilder().setPrettyPrinting().create().toJson(out));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
