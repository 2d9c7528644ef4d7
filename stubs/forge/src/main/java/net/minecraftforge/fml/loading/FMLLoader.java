// Stand-in of Forge (1.20.1 API): loads each mod of META-INF/mods.toml through its @Mod class and mod bus.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;

public final class FMLLoader {
    /** The physical side this run plays. */
    public static Dist dist = Dist.CLIENT;

    /** A loaded mod: its id, its @Mod instance and its mod bus. */
    public record LoadedMod(String modId, Object instance, EventBus modBus, List<Class<?>> classes) {
    }

    private FMLLoader() {
    }

    /**
     * Starts the mods as Forge does: constructs each, posts a RegisterEvent per registry on each mod bus and, on the
     * client, the client setup event, whose queued work then runs on the main thread.
     */
    public static List<LoadedMod> load(Dist side) throws Exception {
        List<LoadedMod> mods = constructMods(side);
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            RegisterEvent event = new RegisterEvent(registry);
            mods.forEach(mod -> mod.modBus().post(event));
        }
        if (side == Dist.CLIENT) {
            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            mods.forEach(mod -> mod.modBus().post(setup));
            setup.runWork();
        }
        return mods;
    }

    /** Constructs every mod named by a mods.toml on the class path, with its subscribers for the side. */
    public static List<LoadedMod> constructMods(Dist side) throws Exception {
        dist = side;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<LoadedMod> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            TomlParseResult toml;
            try (InputStream in = url.openStream()) {
                toml = Toml.parse(in);
            }
            if (toml.hasErrors()) throw new IllegalStateException(url + ": " + toml.errors());
            TomlArray entries = toml.getArray("mods");
            if (entries == null || entries.isEmpty()) throw new IllegalStateException(url + " names no [[mods]]");
            List<Class<?>> classes = scan(url, loader);
            for (int i = 0; i < entries.size(); i++) {
                String modId = entries.getTable(i).getString("modId");
                Class<?> modClass = classes.stream()
                        .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                        .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class beside " + url));
                EventBus modBus = new EventBus();
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                Object instance = modClass.getDeclaredConstructor().newInstance();
                FMLJavaModLoadingContext.set(null);
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))
                            || !List.of(sub.value()).contains(side)) continue;
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
                mods.add(new LoadedMod(modId, instance, modBus, classes));
            }
        }
        if (mods.isEmpty()) throw new IllegalStateException("no META-INF/mods.toml on the class path");
        return mods;
    }

    /** The classes stored beside a mods.toml (a folder or a jar), loaded without running them. */
    private static List<Class<?>> scan(URL toml, ClassLoader loader) throws IOException, ClassNotFoundException {
        String text = toml.toString();
        Path root;
        if (text.startsWith("jar:")) {
            URI jar = URI.create(text.substring(0, text.indexOf("!/") + 2));
            root = FileSystems.newFileSystem(jar, java.util.Map.of()).getPath("/");
        } else {
            root = Path.of(URI.create(text)).getParent().getParent();
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().contains("-"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        return classes;
    }
}
