// Stand-in for AutoConfig's GsonConfigSerializer; not AutoConfig's code.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import host.Game;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/** Reads and writes config/&lt;name&gt;.json in the game directory. */
public final class GsonConfigSerializer<T extends ConfigData> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public final Config definition;
    private final Class<T> configClass;
    private final Path file;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
        this.file = Game.dir.resolve("config").resolve(definition.name() + ".json");
    }

    public void serialize(T config) {
        try {
            Files.createDirectories(file.getParent());
            // Failures throw UncheckedIOException here, where AutoConfig's serializer throws its
            // checked SerializationException.
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file's values; the defaults, written to the file, when there is none. */
    public T deserialize() {
        try {
            if (Files.exists(file)) return GSON.fromJson(Files.readString(file), configClass);
            T defaults = configClass.getConstructor().newInstance();
            // This stub writes the defaults to the file itself; AutoConfig's deserialize only
            // returns them.
            serialize(defaults);
            return defaults;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
