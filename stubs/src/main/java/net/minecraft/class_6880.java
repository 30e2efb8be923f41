// Stand-in for Minecraft's registry entry (intermediary class_6880); not Minecraft's code.
package net.minecraft;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

/** An entry with an optional key; an unbound entry (no value) throws when its value is read. */
public final class class_6880<T> {
    @Nullable private final class_5321<T> key;
    @Nullable private final T value;

    public class_6880(@Nullable class_5321<T> key, @Nullable T value) {
        this.key = key;
        this.value = value;
    }

    public T comp_349() {
        if (value == null) throw new IllegalStateException("Unbound entry " + key);
        return value;
    }

    public Optional<class_5321<T>> method_40230() {
        return Optional.ofNullable(key);
    }
}
