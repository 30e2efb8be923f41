// Stand-in for Minecraft's mutable text (intermediary class_5250); not Minecraft's code.
package net.minecraft;

import com.google.gson.JsonObject;

import host.Agent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.jetbrains.annotations.Nullable;

public final class class_5250 implements class_2561 {
    /** en_us of Minecraft and of every mod on the classpath. */
    private static final Map<String, String> LANG = load();

    @Nullable private final String key;
    @Nullable private final String literal;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    @Nullable private Integer color;

    class_5250(@Nullable String key, @Nullable String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public class_5250 method_54663(int rgb) {
        color = 0xFF000000 | rgb;
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public void visit(int inherited, BiConsumer<String, Integer> out) {
        int c = color != null ? color : inherited;
        if (literal != null) {
            out.accept(literal, c);
        } else {
            // Only a plain %s is filled in here, whereas Minecraft's translatable text also takes
            // numbered forms such as %1$s and %% for a percent sign; this split leaves those as
            // written.
            String[] parts = LANG.getOrDefault(key, key).split("%s", -1);
            for (int i = 0; i < parts.length; i++) {
                out.accept(parts[i], c);
                if (i < parts.length - 1 && i < args.length) {
                    if (args[i] instanceof class_2561 text) text.visit(c, out);
                    else out.accept(String.valueOf(args[i]), c);
                }
            }
        }
        siblings.forEach(s -> s.visit(c, out));
    }

    private static Map<String, String> load() {
        Map<String, String> lang = new HashMap<>();
        try {
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            Agent.mods().forEach(mod -> namespaces.add(mod.get("id").getAsString()));
            for (String ns : namespaces) {
                for (URL url : Collections.list(ClassLoader.getSystemResources("assets/" + ns + "/lang/en_us.json"))) {
                    JsonObject json = Agent.json(url);
                    json.keySet().forEach(k -> lang.put(k, json.get(k).getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lang;
    }
}
