// Stand-in for Minecraft's server (net.minecraft.server.MinecraftServer); not Minecraft's code.
package net.minecraft.server;

public final class MinecraftServer {
    /** Runs {@code task} on the server thread, which is the calling thread here. */
    public void execute(Runnable task) {
        task.run();
    }
}
