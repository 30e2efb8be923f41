package com.talvoria.restockhud;

import com.talvoria.restockhud.payload.RestockInfoPayload;
import com.talvoria.restockhud.payload.RestockRequestPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Server entrypoint of the Restock HUD mod.
 *
 * <p>The server receives a {@link RestockRequestPayload} (a player looked at a villager),
 * computes the restock timing via {@link RestockCalculator}, and replies with a
 * {@link RestockInfoPayload}. Requests for non-villagers or villagers out of range
 * get no reply.
 */
public class RestockHud implements ModInitializer {
	public static final String MOD_ID = "restockhud";

	/** Maximum squared distance (server side) for which a query is answered. */
	private static final double MAX_QUERY_DISTANCE_SQ = 24.0 * 24.0;

	@Override
	public void onInitialize() {
		PayloadTypeRegistry.playC2S().register(RestockRequestPayload.ID, RestockRequestPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(RestockInfoPayload.ID, RestockInfoPayload.CODEC);

		// The handler runs off the server thread, so world access is moved onto the server thread
		// with execute.
		ServerPlayNetworking.registerGlobalReceiver(RestockRequestPayload.ID, (payload, context) -> {
			class_3222 player = context.player();
			context.server().execute(() -> {
				class_3218 level = player.method_51469();
				class_1297 entity = level.method_8469(payload.entityId());
				if (!(entity instanceof class_1646 villager)) {
					return; // unknown / not a villager: no reply
				}
				// Compared as squared distance against 24 * 24 = 576, which avoids a square root.
				if (player.method_5858(villager) > MAX_QUERY_DISTANCE_SQ) {
					return; // out of range: no reply
				}
				// The reply goes only to the requesting player.
				ServerPlayNetworking.send(player, RestockCalculator.compute(level, villager));
			});
		});
	}
}
