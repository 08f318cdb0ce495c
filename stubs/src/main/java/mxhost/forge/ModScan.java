// Host stand-in helper (no real API) shared by the Forge and NeoForge host loaders: finds the classes beside a mods toml and the JEI plugins among them. Made to run MxSoul here.
package mxhost.forge;

import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public final class ModScan {
    /** The registries a RegisterEvent is posted for, in this order. */
    public static final List<ResourceKey<? extends Registry<?>>> REGISTRIES = List.of(Registries.DATA_COMPONENT_TYPE,
            Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB);

    private ModScan() {}

    /** Loads, without initialising, every class beside each {@code toml} on the classpath (directory or jar). */
    public static List<Class<?>> classes(String toml) throws Exception {
        ClassLoader loader = ModScan.class.getClassLoader();
        List<URL> tomls = Collections.list(loader.getResources(toml));
        if (tomls.isEmpty()) throw new IllegalStateException(toml + " is not on the classpath");
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : tomls) for (String name : classNames(url)) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        return classes;
    }

    private static List<String> classNames(URL toml) throws Exception {
        List<String> names;
        if (toml.getProtocol().equals("jar")) {
            String s = toml.toString();
            try (JarFile jar = new JarFile(Path.of(URI.create(s.substring(4, s.indexOf("!/")))).toFile())) {
                names = jar.stream().map(ZipEntry::getName).toList();
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(p -> root.relativize(p).toString().replace('\\', '/')).toList();
            }
        }
        return names.stream().filter(n -> n.endsWith(".class") && !n.endsWith("-info.class"))
                .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
    }

    /** A new instance of each @JeiPlugin class among {@code classes}. */
    public static List<IModPlugin> jeiPlugins(List<Class<?>> classes) {
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : classes) {
            if (!c.isAnnotationPresent(JeiPlugin.class)) continue;
            try {
                plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct the JEI plugin " + c.getName(), e);
            }
        }
        return plugins;
    }
}
