// Stand-in for Minecraft's memory module type (intermediary class_4140); not Minecraft's code.
package net.minecraft;

public final class class_4140 {
    /** The villager's job site. */
    public static final class_4140 field_18439 = new class_4140();
}
