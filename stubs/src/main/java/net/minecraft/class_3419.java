// Stand-in for Minecraft's sound category (intermediary class_3419); not Minecraft's code.
package net.minecraft;

public enum class_3419 {
    /** Neutral creatures, villagers among them. */
    field_15254
}
