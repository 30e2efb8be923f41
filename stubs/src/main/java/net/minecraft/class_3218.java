// Stand-in for Minecraft's server world (intermediary class_3218); not Minecraft's code.
package net.minecraft;

public final class class_3218 extends class_1937 {
    public class_3218(State state) {
        super(state);
    }
}
