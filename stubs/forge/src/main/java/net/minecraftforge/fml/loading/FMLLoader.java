// Stand-in of Forge (1.20.1 API): loads each mod of META-INF/mods.toml through its @Mod class and mod bus.
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;

public final class FMLLoader {
    /** A loaded mod: its id, its @Mod instance and its mod bus. */
    public record LoadedMod(String modId, Object instance, EventBus modBus) {
    }

    private FMLLoader() {
    }

    /**
     * Starts the mods as Forge does: constructs the @Mod class of each mods.toml id with its mod bus and registers
     * the id's mod-bus subscribers for the side, posts a RegisterEvent per registry on each mod bus and, on the
     * client, the client setup event, whose queued work then runs on the main thread.
     */
    public static List<LoadedMod> load(Dist side) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<LoadedMod> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            TomlParseResult toml;
            try (InputStream in = url.openStream()) {
                toml = Toml.parse(in);
            }
            TomlArray entries = toml.getArray("mods");
            if (toml.hasErrors() || entries == null || entries.isEmpty())
                throw new IllegalStateException(url + " is invalid or names no [[mods]]: " + toml.errors());
            List<Class<?>> classes = scan(Path.of(url.toURI()).getParent().getParent(), loader);
            for (int i = 0; i < entries.size(); i++) {
                String modId = entries.getTable(i).getString("modId");
                Class<?> modClass = classes.stream()
                        .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                        .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class beside " + url));
                EventBus modBus = new EventBus();
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                mods.add(new LoadedMod(modId, modClass.getDeclaredConstructor().newInstance(), modBus));
                FMLJavaModLoadingContext.set(null);
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub != null && sub.bus() == Mod.EventBusSubscriber.Bus.MOD && List.of(sub.value()).contains(side)
                            && (sub.modid().isEmpty() || sub.modid().equals(modId))) modBus.register(c);
                }
            }
        }
        if (mods.isEmpty()) throw new IllegalStateException("no META-INF/mods.toml on the class path");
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

    /** The classes in the folder that holds a mods.toml, loaded without running them. */
    private static List<Class<?>> scan(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().contains("-"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }
}
