// Stand-in for Fabric API's ClientPlayNetworking; not Fabric's code. It sends over the host's
// singleplayer loopback.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** True only when the server registered a receiver for {@code id}. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return ServerPlayNetworking.receives(id);
    }

    /** To the integrated server, as the client's player. */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        // The server receiver runs before send returns, unlike Fabric, which sends over the
        // connection.
        ServerPlayNetworking.receive(PayloadTypeRegistry.playC2S().transmit(payload),
                new ServerPlayNetworking.Context((class_3222) client.field_1724, client.server));
    }

    /** Hands {@code payload} to the receiver registered for its id, if any. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload, Context context) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, context);
    }

    public record Context(class_310 client) {
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
}
