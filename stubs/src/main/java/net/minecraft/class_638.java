// Stand-in for Minecraft's client world (intermediary class_638); not Minecraft's code.
package net.minecraft;

public final class class_638 extends class_1937 {
    public class_638(State state) {
        super(state);
    }
}
