// Stand-in for Minecraft 1.21 (intermediary name), Language: en_us strings from every assets/*/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized class_2477 method_10517() {
        if (instance == null) instance = new class_2477();
        return instance;
    }

    private class_2477() {
        try {
            ClassLoader loader = class_2477.class.getClassLoader();
            // Namespaces are found through their marker files: every fabric.mod.json names the mod id.
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (var in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    String id = JsonParser.parseReader(in).getAsJsonObject().get("id").getAsString();
                    URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                    if (lang == null) continue;
                    try (var l = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject o = JsonParser.parseReader(l).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : o.entrySet()) strings.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("language files unreadable", e);
        }
    }

    /** The translation of key, or the key itself when there is none (as the game shows it). */
    public String method_4679(String key) { return strings.getOrDefault(key, key); }
}
