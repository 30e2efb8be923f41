// Stand-in for Minecraft's registries (intermediary class_7923): the block registry alone; not
// Minecraft's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    public static final class_7923 field_41175 = new class_7923();

    private final Map<String, class_2248> byPath = new HashMap<>();
    private final Map<class_2248, class_2960> ids = new HashMap<>();

    /** The block registered under minecraft:{@code path}, registered on first use. */
    public class_2248 block(String path) {
        return byPath.computeIfAbsent(path, p -> {
            class_2248 block = new class_2248();
            ids.put(block, class_2960.method_60655("minecraft", p));
            return block;
        });
    }

    /** The block's id; air for a block that was never registered. */
    public class_2960 method_10221(class_2248 block) {
        return ids.getOrDefault(block, class_2960.method_60655("minecraft", "air"));
    }
}
