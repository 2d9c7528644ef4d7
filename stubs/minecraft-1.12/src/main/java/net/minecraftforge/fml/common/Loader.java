// Stand-in of Forge 1.12.2: the mod loader. It reads each mcmod.info on the class path, finds the @Mod class of each
// listed modid among the classes beside it, sets @Mod.Instance, registers @Mod.EventBusSubscriber classes for the
// side and runs the @Mod.EventHandler life-cycle.
package net.minecraftforge.fml.common;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

public final class Loader {
    public static final Map<String, Object> MODS = new LinkedHashMap<>();
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    private static boolean loaded;

    private Loader() {}

    public static synchronized void load(Side side) {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL info : Collections.list(loader.getResources("mcmod.info"))) {
                JsonElement meta;
                try (InputStreamReader in = new InputStreamReader(info.openStream(), StandardCharsets.UTF_8)) {
                    meta = JsonParser.parseReader(in);
                }
                List<Class<?>> classes = scan(info, loader);
                for (JsonElement entry : meta.getAsJsonArray()) construct(entry.getAsJsonObject().get("modid").getAsString(), classes, side);
            }
            if (MODS.isEmpty()) throw new IllegalStateException("no mod found: no mcmod.info on the class path");
            for (Class<?> stage : Arrays.asList(FMLPreInitializationEvent.class, FMLInitializationEvent.class, FMLPostInitializationEvent.class))
                for (Object mod : MODS.values())
                    for (Method m : mod.getClass().getDeclaredMethods())
                        if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == stage) {
                            m.setAccessible(true);
                            m.invoke(mod, stage.getConstructor().newInstance());
                        }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("mod loading failed", e);
        }
    }

    private static void construct(String id, List<Class<?>> classes, Side side) throws ReflectiveOperationException {
        Class<?> main = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).modid().equals(id))
            .findFirst().orElseThrow(() -> new IllegalStateException("mcmod.info lists " + id + " but no @Mod class has that modid"));
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && sub.modid().equals(id) && Arrays.asList(sub.value()).contains(side)) {
                MinecraftForge.EVENT_BUS.register(c);
                SUBSCRIBERS.add(c);
            }
        }
        java.lang.reflect.Constructor<?> make = main.getDeclaredConstructor();
        make.setAccessible(true);
        Object mod = make.newInstance();
        for (Field f : main.getDeclaredFields()) {
            Mod.Instance at = f.getAnnotation(Mod.Instance.class);
            if (at != null && (at.value().isEmpty() || at.value().equals(id))) {
                f.setAccessible(true);
                f.set(null, mod);
            }
        }
        MODS.put(id, mod);
    }

    /** The classes in the folder or jar that holds the mcmod.info. */
    private static List<Class<?>> scan(URL info, ClassLoader loader) throws IOException {
        List<String> names = new ArrayList<>();
        if (info.getProtocol().equals("jar")) {
            ((JarURLConnection) info.openConnection()).getJarFile().stream().forEach(e -> names.add(e.getName()));
        } else {
            try {
                Path root = Paths.get(info.toURI()).getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                }
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("-")) continue;
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here: skipped, as the real scan skips what it cannot read
            }
        }
        return classes;
    }
}
