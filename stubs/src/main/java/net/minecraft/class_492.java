// Stand-in for Minecraft's trading screen (intermediary class_492); not Minecraft's code.
package net.minecraft;

public final class class_492 extends class_437 {
    private final class_1728 handler;

    public class_492(class_1728 handler) {
        this.handler = handler;
    }

    public class_1728 method_17577() {
        return handler;
    }
}
