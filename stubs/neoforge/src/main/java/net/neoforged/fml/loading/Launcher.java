// Stand-in of NeoForge: the loader and its client launcher. It reads META-INF/neoforge.mods.toml, builds the @Mod class
// of each modId with its mod event bus, posts the registration events, then opens a world, ticks it and prints what
// the mods registered; game tests the mods registered are run on an empty area each.
package net.neoforged.fml.loading;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;
import org.tomlj.TomlTable;

public final class Launcher {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final int TICKS = 20;

    /** What a start loaded: each mod's id, name and version, its instance, and the game tests registered. */
    public record Loaded(List<ModInfo> mods, Map<Identifier, Consumer<GameTestHelper>> gameTests) {
    }

    public record ModInfo(String id, String name, String version, Object instance) {
    }

    private Launcher() {
    }

    /** Loads the mods of the class path's mods.toml as the given side. */
    public static Loaded load(Dist dist) throws Exception {
        // The event bus logs through log4j's API; its own simple logger serves without a log4j implementation.
        if (System.getProperty("log4j2.loggerContextFactory") == null)
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        FMLEnvironment.dist = dist;
        ClassLoader loader = Launcher.class.getClassLoader();
        URL url = loader.getResource(MODS_TOML);
        if (url == null) throw new IllegalStateException("No " + MODS_TOML + " on the class path: no mod to load");
        TomlParseResult toml;
        try (InputStream in = url.openStream()) {
            toml = Toml.parse(in);
        }
        if (toml.hasErrors()) throw new IllegalStateException("Invalid " + url + ": " + toml.errors());
        // Only modLoader is checked here, and loaderVersion and license are never read, though
        // NeoForge requires both in a mods.toml.
        if (!"javafml".equals(toml.getString("modLoader"))) throw new IllegalStateException(url + ": modLoader must be javafml");
        TomlArray entries = toml.getArray("mods");
        if (entries == null || entries.isEmpty()) throw new IllegalStateException(url + ": no [[mods]]");
        Map<String, Class<?>> classes = modClasses(url, loader);

        List<ModInfo> mods = new ArrayList<>();
        List<IEventBus> buses = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            TomlTable entry = entries.getTable(i);
            String id = entry.getString("modId");
            Class<?> type = classes.get(id);
            if (type == null) throw new IllegalStateException("No @Mod(\"" + id + "\") class for modId " + id + " of " + url);
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            // Only a public constructor taking one IEventBus is looked up, whereas NeoForge also
            // accepts a constructor taking nothing, or any mix of the mod bus, ModContainer and
            // Dist.
            Object instance = type.getConstructor(IEventBus.class).newInstance(bus);
            mods.add(new ModInfo(id, entry.getString("displayName", () -> id), entry.getString("version", () -> "0"), instance));
            buses.add(bus);
        }
        Map<Identifier, Consumer<GameTestHelper>> tests = new LinkedHashMap<>();
        // Each bus gets every registry before the next bus gets any, so mods register one after
        // another; NeoForge instead posts each registry to all mods before it moves on to the next
        // registry.
        for (IEventBus bus : buses) {
            for (Registry<?> registry : registries()) bus.post(new RegisterEvent(registry));
            bus.post(new RegisterPayloadHandlersEvent());
            if (dist == Dist.CLIENT) {
                bus.post(new RegisterMenuScreensEvent());
                bus.post(new RegisterClientPayloadHandlersEvent());
            }
            bus.post(new RegisterGameTestsEvent(tests));
        }
        return new Loaded(List.copyOf(mods), tests);
    }

    /** The classes in the folder of the mods.toml that carry @Mod, by mod id. */
    private static Map<String, Class<?>> modClasses(URL toml, ClassLoader loader) throws Exception {
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        Map<String, Class<?>> found = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace('\\', '/');
                if (!name.endsWith(".class") || name.endsWith("module-info.class")) continue;
                // Every class file under the root is loaded, though not initialised, just to read
                // its annotation; NeoForge finds @Mod by scanning class bytes without loading the
                // classes.
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) found.put(mod.value(), type);
            }
        }
        return found;
    }

    /** Every registry of the game, each posted as one RegisterEvent. */
    public static List<Registry<?>> registries() throws IllegalAccessException {
        List<Registry<?>> registries = new ArrayList<>();
        // Only the fields of BuiltInRegistries are posted, whereas NeoForge also posts its own
        // registries and those the mods create.
        for (Field field : BuiltInRegistries.class.getFields()) {
            if (field.get(null) instanceof Registry<?> registry) registries.add(registry);
        }
        return registries;
    }

    /** Runs each test through the game's runner; prints and returns the failures by test. */
    public static Map<Identifier, String> runGameTests(Map<Identifier, Consumer<GameTestHelper>> tests) {
        Map<Identifier, String> failures = new LinkedHashMap<>();
        tests.forEach((id, test) -> {
            String failure = GameTestRunner.run(test);
            if (failure != null) failures.put(id, failure);
            System.out.println("gametest " + id + (failure != null ? " FAILED: " + failure : " passed"));
        });
        return failures;
    }

    public static void main(String[] args) throws Exception {
        Loaded loaded = load(Dist.CLIENT);
        Set<String> ids = loaded.mods().stream().map(ModInfo::id).collect(Collectors.toSet());
        loaded.mods().forEach(mod -> System.out.println("Loaded mod " + mod.id() + " " + mod.version() + " (" + mod.name()
                + ") from " + MODS_TOML + " as " + mod.instance().getClass().getName()));

        MinecraftServer server = new MinecraftServer();
        Minecraft client = new Minecraft(server, server.placeNewPlayer(GameType.SURVIVAL, 0.5, 64, 0.5));
        int x = 0;
        for (Identifier id : ids(BuiltInRegistries.BLOCK, ids)) {
            server.overworld().setBlockAndUpdate(new BlockPos(x += 2, 64, 3), BuiltInRegistries.BLOCK.getValue(id).defaultBlockState());
        }
        for (int i = 0; i < TICKS; i++) client.tick();
        System.out.println("World: ticked to game time " + server.overworld().getGameTime() + " with the mods' blocks placed at y 64");

        for (Registry<?> registry : registries()) {
            for (Identifier id : ids(registry, ids)) {
                String line = registry.key().identifier().getPath() + " " + id;
                if (registry == BuiltInRegistries.MENU)
                    line += MenuScreens.hasScreen(BuiltInRegistries.MENU.getValue(id)) ? " (screen registered)" : " (no screen)";
                if (registry == BuiltInRegistries.CREATIVE_MODE_TAB) {
                    CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
                    tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
                    line += " title \"" + tab.getDisplayName().getString() + "\" icon " + itemId(tab.getIconItem()) + " items "
                            + tab.getDisplayItems().stream().map(Launcher::itemId).collect(Collectors.joining(", "));
                }
                System.out.println(line);
            }
        }
        NetworkRegistry.PAYLOADS.forEach((id, entry) -> System.out.println("payload " + (entry.toClient ? "clientbound " : "serverbound ")
                + id + (entry.handler == null ? "" : entry.toClient ? " (client handler)" : " (server handler)")));
        if (!loaded.gameTests().isEmpty() && !runGameTests(loaded.gameTests()).isEmpty()) System.exit(1);
    }

    private static List<Identifier> ids(Registry<?> registry, Set<String> namespaces) {
        return registry.keySet().stream().filter(id -> namespaces.contains(id.getNamespace())).toList();
    }

    private static String itemId(ItemStack stack) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
