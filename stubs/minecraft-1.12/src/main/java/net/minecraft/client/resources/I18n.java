// Stand-in of Minecraft 1.12.2: translation from the loaded mods' en_us.lang files.
package net.minecraft.client.resources;

import java.io.*;
import java.nio.charset.*;
import java.util.*;

public final class I18n {
    private static final Map<String, String> LANG = new HashMap<>();

    private I18n() {}

    public static String func_135052_a(String key, Object... args) {
        String text = LANG.get(key);
        if (text == null) return key;
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + text;
        }
    }

    public static boolean func_188566_a(String key) { return LANG.containsKey(key); }

    /** Reads assets/DOMAIN/lang/en_us.lang: key=value lines, # comments. */
    public static void load(String domain) {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("assets/" + domain + "/lang/en_us.lang");
        if (in == null) return;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                int eq = line.indexOf('=');
                // Values are kept as written, where Minecraft rewrites %d and %f placeholders to
                // %s on loading.
                if (!line.startsWith("#") && eq > 0) LANG.put(line.substring(0, eq), line.substring(eq + 1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
