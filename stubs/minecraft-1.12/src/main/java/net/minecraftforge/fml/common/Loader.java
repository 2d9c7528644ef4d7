// Stand-in of Forge 1.12.2: the mod loader. It reads each mcmod.info on the class path, finds the @Mod class of each
// listed modid among the classes beside it, registers its @Mod.EventBusSubscriber classes for the side, sets
// @Mod.Instance and runs the @Mod.EventHandler life-cycle.
package net.minecraftforge.fml.common;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import com.google.gson.*;
import net.minecraftforge.common.*;
import net.minecraftforge.fml.common.event.*;
import net.minecraftforge.fml.relauncher.*;

public final class Loader {
    public static final Map<String, Object> MODS = new LinkedHashMap<>();
    private static boolean loaded;

    private Loader() {}

    public static synchronized void load(Side side) {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            for (URL info : Collections.list(cl.getResources("mcmod.info"))) {
                List<Class<?>> classes = scan(info, cl);
                try (Reader in = new InputStreamReader(info.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray())
                        construct(e.getAsJsonObject().get("modid").getAsString(), classes, side);
                }
            }
            // Mods are found only through mcmod.info entries; Forge finds @Mod classes by
            // annotation scan and does not need mcmod.info.
            if (MODS.isEmpty()) throw new IllegalStateException("no mod found: no mcmod.info on the class path");
            // Only these three stages run, where Forge also posts construction and load-complete
            // events.
            for (Class<?> stage : Arrays.asList(FMLPreInitializationEvent.class, FMLInitializationEvent.class, FMLPostInitializationEvent.class))
                for (Object mod : MODS.values())
                    for (Method m : mod.getClass().getDeclaredMethods())
                        if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == stage)
                            m.invoke(mod, stage.getConstructor().newInstance());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("mod loading failed", e);
        }
    }

    private static void construct(String id, List<Class<?>> classes, Side side) throws ReflectiveOperationException {
        Class<?> main = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).modid().equals(id))
            .findFirst().orElseThrow(() -> new IllegalStateException("mcmod.info lists " + id + " but no @Mod class has that modid"));
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Needs a matching modid, so the empty default never registers; Forge takes an empty
            // modid as the class's own mod.
            if (sub != null && sub.modid().equals(id) && Arrays.asList(sub.value()).contains(side)) MinecraftForge.EVENT_BUS.register(c);
        }
        Object mod = main.getConstructor().newInstance();
        for (Field f : main.getFields())
            if (f.isAnnotationPresent(Mod.Instance.class) && Arrays.asList("", id).contains(f.getAnnotation(Mod.Instance.class).value())) f.set(null, mod);
        MODS.put(id, mod);
    }

    /** The classes in the folder or jar that holds the mcmod.info. */
    private static List<Class<?>> scan(URL info, ClassLoader cl) throws IOException {
        List<String> names = new ArrayList<>();
        if (info.getProtocol().equals("jar")) {
            ((JarURLConnection) info.openConnection()).getJarFile().stream().forEach(e -> names.add(e.getName()));
        } else {
            Path root = Paths.get(URI.create(info.toString())).getParent();
            Files.walk(root).forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names)
            if (name.endsWith(".class") && !name.contains("-")) {
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, cl));
                } catch (ClassNotFoundException | LinkageError e) {
                    // a class that cannot be loaded here is skipped
                }
            }
        return classes;
    }
}
