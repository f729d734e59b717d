// Stand-in for Minecraft's Component: a chat text, kept with its § colour codes.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /** Resolved at once from the key's namespace's en_us.json; an unknown key stays as it is. */
    public static Component translatable(String key) {
        String[] parts = key.split("\\.");
        // Only the lang file named by the key's second dot-separated part is searched:
        // gui.examplemod.title reads assets/examplemod/lang/en_us.json. Minecraft resolves a key
        // against all loaded language files.
        String file = "assets/" + (parts.length > 1 ? parts[1] : "minecraft") + "/lang/en_us.json";
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream(file)) {
            if (in != null) {
                Matcher entry = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"([^\"]*)\"")
                        .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (entry.find()) {
                    return new Component(entry.group(1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Component(key);
    }

    public String getString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && c.text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
