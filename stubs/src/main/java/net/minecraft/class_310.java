// Stand-in for Minecraft's client (intermediary class_310); not Minecraft's code.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class class_310 {
    private static class_310 instance;

    @Nullable public class_638 field_1687;
    @Nullable public class_1657 field_1724;
    @Nullable public class_437 field_1755;
    @Nullable public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_634 handler = new class_634();
    /** The integrated server of the singleplayer game. */
    @Nullable public MinecraftServer server;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * The camera is always the player here; in the game it follows a spectated entity.
     */
    @Nullable
    public class_1297 method_1560() {
        return field_1724;
    }

    /** Runs {@code task} on the client thread, which is the calling thread here. */
    public void execute(Runnable task) {
        task.run();
    }
}
