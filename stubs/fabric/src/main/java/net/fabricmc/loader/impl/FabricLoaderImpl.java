// Stand-in of Fabric Loader: finds every fabric.mod.json on the class path, checks it, and runs the mods' "main"
// entrypoints, then their "client" ones, as Fabric does.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoaderImpl {
  private static final Pattern MOD_ID = Pattern.compile("[a-z][a-z0-9-_]{1,63}");
  private static FabricLoaderImpl instance;
  private final List<Mod> mods;

  /** A loaded mod: its metadata and its entrypoint class names by key. */
  public record Mod(String id, String version, String name, Map<String, List<String>> entrypoints) {
  }

  private FabricLoaderImpl(List<Mod> mods) {
    this.mods = mods;
  }

  public static FabricLoaderImpl getInstance() { return instance; }

  public List<Mod> getMods() { return mods; }

  /** Loads the mods and runs their main entrypoints, then, on a client, their client entrypoints. */
  public static FabricLoaderImpl launch(boolean client) {
    instance = new FabricLoaderImpl(readMods(FabricLoaderImpl.class.getClassLoader()));
    instance.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    if (client) instance.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    return instance;
  }

  /** New instances of every mod's entrypoints under this key, in mod order. */
  public <T> List<T> getEntrypoints(String key, Class<T> type) {
    List<T> entrypoints = new ArrayList<>();
    for (Mod mod : mods) {
      for (String name : mod.entrypoints().getOrDefault(key, List.of())) {
        try {
          // Only a class name with a no-argument constructor works here, whereas Fabric Loader's
          // default adapter also accepts a "Class::member" reference to a static field or method.
          Class<?> found = Class.forName(name, true, FabricLoaderImpl.class.getClassLoader());
          if (!type.isAssignableFrom(found)) throw new IllegalStateException(name + " is no " + type.getSimpleName());
          entrypoints.add(type.cast(found.getDeclaredConstructor().newInstance()));
        } catch (ReflectiveOperationException e) {
          // A failure surfaces as an IllegalStateException, where Fabric Loader throws its
          // EntrypointException.
          throw new IllegalStateException("Could not create the " + key + " entrypoint " + name + " of " + mod.id(), e);
        }
      }
    }
    return entrypoints;
  }

  private static List<Mod> readMods(ClassLoader loader) {
    List<Mod> mods = new ArrayList<>();
    try {
      for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
          mods.add(parse(JsonParser.parseReader(in), url));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
          throw new IllegalStateException("Invalid " + url + ": " + e.getMessage(), e);
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException("Could not read fabric.mod.json", e);
    }
    if (mods.isEmpty()) throw new IllegalStateException("No fabric.mod.json on the class path: no mod to load");
    return mods;
  }

  private static Mod parse(JsonElement element, URL url) {
    JsonObject json = element.getAsJsonObject();
    // A file without schemaVersion is rejected here, whereas Fabric Loader reads such a file as
    // the older schema version 0.
    if (!json.has("schemaVersion") || json.get("schemaVersion").getAsInt() != 1) throw new IllegalStateException("schemaVersion must be 1");
    String id = required(json, "id");
    if (!MOD_ID.matcher(id).matches()) throw new IllegalStateException("invalid mod id " + id);
    String version = required(json, "version");
    Map<String, List<String>> entrypoints = new LinkedHashMap<>();
    if (json.has("entrypoints")) {
      for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
        List<String> names = new ArrayList<>();
        for (JsonElement value : entry.getValue().getAsJsonArray()) {
          // Only an object's "value" is read and its "adapter" key is ignored, so every entrypoint
          // is built as a plain class.
          names.add(value.isJsonObject() ? required(value.getAsJsonObject(), "value") : value.getAsString());
        }
        entrypoints.put(entry.getKey(), List.copyOf(names));
      }
    }
    return new Mod(id, version, json.has("name") ? json.get("name").getAsString() : id, entrypoints);
  }

  private static String required(JsonObject json, String key) {
    if (!json.has(key) || !json.get(key).isJsonPrimitive()) throw new IllegalStateException("missing \"" + key + "\"");
    return json.get(key).getAsString();
  }
}
