// Stand-in for Minecraft's player (intermediary class_1657); not Minecraft's code.
package net.minecraft;

public class class_1657 extends class_1297 {
    public class_1657() {
        super(0.6F, 1.8F);
    }
}
