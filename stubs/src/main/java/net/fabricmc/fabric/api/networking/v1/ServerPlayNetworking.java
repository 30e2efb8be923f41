// Stand-in for Fabric API's ServerPlayNetworking; not Fabric's code. It sends over the host's
// singleplayer loopback.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Whether the server has a receiver for {@code id}. */
    public static boolean receives(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id.id());
    }

    /** To the player's client: in singleplayer, the one client. */
    public static void send(class_3222 player, class_8710 payload) {
        // The client receiver runs before send returns, whatever player is given; Fabric sends to
        // that player's connection.
        ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().transmit(payload),
                new ClientPlayNetworking.Context(class_310.method_1551()));
    }

    /** Hands {@code payload} to the receiver registered for its id, if any. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload, Context context) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, context);
    }

    public record Context(class_3222 player, MinecraftServer server) {
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
}
