// Stand-in for Minecraft's brain (intermediary class_4095); not Minecraft's code.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_4095 {
    /** Memory types that hold a value. */
    public final Set<class_4140> memories = new HashSet<>();

    public boolean method_18896(class_4140 type) {
        return memories.contains(type);
    }
}
