package com.talvoria.restockhud.client;

import net.minecraft.class_1646;
import net.minecraft.class_1916;
import net.minecraft.class_310;
import net.minecraft.class_492;

import org.jetbrains.annotations.Nullable;

/**
 * Records the offers shown in the trading screen into {@link ClientVillagerMemory},
 * without depending on the server. The villager the player interacted with is
 * remembered in {@link #rememberInteraction}; while the trading screen is open,
 * {@link #tick} reads its offers into that villager's memory.
 */
public final class ClientTradeWatcher {
	/** How long (ticks) a remembered interaction stays valid without a refresh. */
	private static final long PENDING_TTL = 100L;

	/** Villager the player last interacted with, and when. */
	@Nullable private static class_1646 pending = null;
	/** {@link ClientVillagerMemory#NEVER} while no interaction is pending. */
	private static long pendingAt = ClientVillagerMemory.NEVER;

	private ClientTradeWatcher() {
	}

	/** Record the interaction with {@code villager}. */
	public static void rememberInteraction(class_1646 villager, long gameTime) {
		pending = villager;
		pendingAt = gameTime;
	}

	/** Called per client tick: reads the open trading screen's offers into the
	 *  pending villager's memory. */
	public static void tick(class_310 client, long gameTime) {
		if (!(client.field_1755 instanceof class_492 screen)) {
			return;
		}
		class_1646 villager = pending;
		if (villager == null || pendingAt == ClientVillagerMemory.NEVER
				|| gameTime - pendingAt > PENDING_TTL) {
			return;
		}
		// Each tick the screen stays open pushes the expiry forward, so long trading sessions keep
		// recording.
		pendingAt = gameTime; // keep the interaction alive while the screen is open

		class_1916 offers = screen.method_17577().method_17438();
		if (offers.isEmpty()) {
			return; // offers not synced yet
		}
		// Without a world, day time 0 is passed, which places the reading on day 0.
		ClientVillagerMemory.of(villager.method_5667()).readOffers(offers, gameTime,
				client.field_1687 == null ? 0L : client.field_1687.method_8532());
	}

	/** Forget the pending interaction. */
	public static void reset() {
		pending = null;
		pendingAt = ClientVillagerMemory.NEVER;
	}
}
