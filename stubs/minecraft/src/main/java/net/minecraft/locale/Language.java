// Stand-in of Minecraft 26.x: the loaded en_us language: every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Language {
  private static final Pattern FILE = Pattern.compile("assets/[a-z0-9_.-]+/lang/en_us\\.json");
  private static Language instance;
  private final Map<String, String> entries = new HashMap<>();

  private Language() {
  }

  public static synchronized Language getInstance() {
    if (instance == null) {
      instance = new Language();
      // Every namespace's en_us.json on the classpath is merged into one map, a later file
      // overwriting a repeated key; the game's default instance reads only the minecraft
      // namespace's file.
      instance.loadAll();
    }
    return instance;
  }

  public String getOrDefault(String key) { return getOrDefault(key, key); }

  public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }

  public boolean has(String key) { return entries.containsKey(key); }

  private void loadAll() {
    try {
      Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
      while (roots.hasMoreElements()) {
        URL root = roots.nextElement();
        if (root.getProtocol().equals("file")) {
          Path dir = Path.of(root.toURI());
          try (Stream<Path> namespaces = Files.list(dir)) {
            for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
              try (InputStream in = Files.newInputStream(file)) {
                read(in);
              }
            }
          }
        } else if (root.openConnection() instanceof JarURLConnection jar) {
          JarFile file = jar.getJarFile();
          for (var entry : file.stream().filter(e -> FILE.matcher(e.getName()).matches()).toList()) {
            try (InputStream in = file.getInputStream(entry)) {
              read(in);
            }
          }
        }
      }
    } catch (IOException | java.net.URISyntaxException e) {
      throw new IllegalStateException("Could not load the language files", e);
    }
  }

  private void read(InputStream in) {
    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
  }
}
