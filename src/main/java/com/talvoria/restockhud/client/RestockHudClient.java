package com.talvoria.restockhud.client;

import com.talvoria.restockhud.payload.RestockInfoPayload;
import com.talvoria.restockhud.payload.RestockRequestPayload;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/** Client entry point: registers the config, the payload receiver and the HUD element, and polls
 *  the villager under the crosshair every tick, asking the server or estimating locally. */
public class RestockHudClient implements ClientModInitializer {

    /** Keep showing the last panel this many ticks after raycast misses, so the panel doesn't
     *  blink at distance boundaries. */
    private static final int GRACE_TICKS = 8;

    /**
     * Ticks left before the next server request or local estimate. It is reset to 0 whenever the
     * target changes or the raycast misses, so the next hit refreshes at once.
     */
    private int cooldown = 0;

    /**
     * Valid only after onInitializeClient has registered the config class. It is read fresh on
     * every call, so edits from the config screen apply on the next tick or frame.
     */
    public static RestockHudConfig config() {
        return AutoConfig.getConfigHolder(RestockHudConfig.class).getConfig();
    }

    @Override
    public void onInitializeClient() {
        AutoConfig.register(RestockHudConfig.class, GsonConfigSerializer::new);

        // The packet handler runs off the client thread. The work is handed to the client thread
        // so the shared state is only changed where tick and render read it.
        ClientPlayNetworking.registerGlobalReceiver(RestockInfoPayload.ID,
                (payload, ctx) -> ctx.client().execute(() -> ClientRestockState.accept(payload)));

        // Clears all per-server state, including the missing-mod flag, so a later join to a server
        // that has the mod does not start out reporting it as missing.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientRestockState.clear();
            ClientRestockState.serverMissingMod = false;
            ClientVillagerMemory.clearAll();
            ClientTradeWatcher.reset();
        });

        ClientTickEvents.END_CLIENT_TICK.register(this::tick);

        // Drawn after the vanilla misc overlays.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.MISC_OVERLAYS,
                class_2960.method_60655("restockhud", "restock_timer"),
                RestockHudRenderer::render);
    }

    private void tick(class_310 client) {
        // The HUD is emptied while there is no player or world, for example on the title screen.
        if (client.field_1724 == null || client.field_1687 == null) {
            ClientRestockState.clear();
            return;
        }

        // Trade watching runs every tick, even when no villager is targeted, so it sees trades as
        // they happen.
        ClientTradeWatcher.tick(client, client.field_1687.method_75260());

        RestockHudConfig config = config();
        class_1646 villager = raycastVillager(client, config.pickRange);
        if (villager == null) {
            // Tolerate a few frames of missed raycasts at distance boundaries before tearing
            // the panel down; keeps the HUD steady as the player micro-moves.
            if (ClientRestockState.grace > 0) {
                ClientRestockState.grace--;
                // The timer keeps counting down during grace, so a reacquired panel shows no jump.
                ClientRestockState.tickDown();
            } else {
                ClientRestockState.clear();
            }
            // Resetting the cooldown means that reacquiring the target asks for fresh data right
            // away.
            cooldown = 0;
            return;
        }
        ClientRestockState.grace = GRACE_TICKS;

        // Villagers are compared by entity id, not by reference, because a re-created entity
        // object for the same villager should keep its panel.
        boolean newTarget = ClientRestockState.target == null
                || ClientRestockState.target.method_5628() != villager.method_5628();
        ClientRestockState.target = villager;
        if (newTarget) {
            ClientRestockState.info = null; // avoid flashing stale timer values from the previous villager
            ClientRestockState.ticksLeft = 0;
            cooldown = 0; // refresh immediately for the new target
        } else {
            ClientRestockState.tickDown(); // smooth local timer between refreshes
        }

        if (cooldown > 0) {
            cooldown--;
            return;
        }
        // This tick is the first of the interval, so with the default of 20 the server is asked
        // once per second per target. tickDown fills the ticks in between.
        cooldown = config.refreshIntervalTicks - 1;

        // canSend is false when the server never registered the request channel, which is how a
        // server without the mod shows up.
        if (!ClientPlayNetworking.canSend(RestockRequestPayload.ID)) {
            // The server can't receive our request, so it doesn't have the mod.
            // Fall back to the client-side estimate when enabled.
            ClientRestockState.serverMissingMod = true;
            if (config.clientSideFallback) {
                // With the fallback off, nothing is accepted, so the panel shows the no-mod
                // message.
                ClientRestockState.acceptLocal(ClientEstimator.estimate(client, villager));
            }
            return;
        }
        ClientRestockState.serverMissingMod = false;
        ClientPlayNetworking.send(new RestockRequestPayload(villager.method_5628()));
    }

    @Nullable
    private static class_1646 raycastVillager(class_310 client, double range) {
        class_1297 camera = client.method_1560();
        if (camera == null) return null;
        class_243 start = camera.method_5836(1.0F);
        class_243 direction = camera.method_5828(1.0F);
        // The endpoint reaches the full range. Blocks limit the distance through maxSq, not by
        // shortening the ray.
        class_243 end = start.method_1019(direction.method_1021(range));
        double maxSq = range * range;

        class_239 blockHit = camera.method_5745(range, 1.0F, false);
        // When a block is hit, the limit is set to the squared distance to it, so villagers behind
        // walls are ignored.
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            maxSq = blockHit.method_17784().method_1025(start);
        }
        // The camera box is swept along the view ray and grown by 1 so the entity search covers
        // every candidate on the ray.
        class_238 box = camera.method_5829().method_18804(direction.method_1021(range)).method_1014(1.0);
        class_3966 hit = class_1675.method_18075(camera, start, end, box,
                e -> e instanceof class_1646 && !e.method_7325(), maxSq);
        return hit != null && hit.method_17782() instanceof class_1646 v ? v : null;
    }
}
