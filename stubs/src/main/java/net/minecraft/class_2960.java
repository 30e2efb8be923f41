// Stand-in for Minecraft's identifier (intermediary class_2960); not Minecraft's code.
package net.minecraft;

public record class_2960(String namespace, String method_12832) {
    public static class_2960 method_60655(String namespace, String path) {
        // Unlike the game, this accepts any namespace and path without checking them.
        return new class_2960(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + method_12832;
    }
}
