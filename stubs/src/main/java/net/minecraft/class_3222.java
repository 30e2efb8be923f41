// Stand-in for Minecraft's server player (intermediary class_3222); not Minecraft's code. In the
// host's singleplayer game the one player is both the client's and the server's.
package net.minecraft;

public final class class_3222 extends class_1657 {
    /** The server world the player is in. */
    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
