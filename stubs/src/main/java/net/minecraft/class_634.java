// Stand-in for Minecraft's client play network handler (intermediary class_634); not Minecraft's
// code.
package net.minecraft;

public final class class_634 {
    /** The game would play the sound here; the stand-in has no sound engine. */
    public void method_11146(class_2767 packet) {
    }
}
