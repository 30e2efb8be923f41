// Stand-in for Minecraft's text (intermediary class_2561); not Minecraft's code.
package net.minecraft;

import java.util.function.BiConsumer;

public interface class_2561 {
    /** Translated through the lang files; a missing key shows as itself. */
    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    /** Translated, with each %s in order replaced by an argument. */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(null, literal);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    /** Hands each part's string and ARGB colour to {@code out}; parts without a colour of their
     *  own take {@code color}. */
    void visit(int color, BiConsumer<String, Integer> out);

    default String getString() {
        StringBuilder s = new StringBuilder();
        visit(0, (part, c) -> s.append(part));
        return s.toString();
    }
}
