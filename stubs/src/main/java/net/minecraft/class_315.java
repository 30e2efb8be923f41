// Stand-in for Minecraft's game options (intermediary class_315); not Minecraft's code.
package net.minecraft;

public final class class_315 {
    /** F1: the HUD is hidden. */
    public boolean field_1842;
}
