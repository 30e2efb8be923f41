package com.talvoria.restockhud.client;

import com.talvoria.restockhud.payload.RestockInfoPayload;

import net.minecraft.class_1646;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side state of the restock countdown for the villager the player is looking at.
 * Holds the current payload (from the server or from the local estimate) and the
 * countdown decremented each tick.
 */
public final class ClientRestockState {
	/** Villager being observed. */
	@Nullable public static class_1646 target = null;

	/** Last accepted payload. */
	@Nullable public static RestockInfoPayload info = null;

	/** Countdown in effect, in game ticks, decremented each tick. */
	public static int ticksLeft = 0;

	/** Whether the server has been detected as not running the mod. */
	public static boolean serverMissingMod = false;

	/** true → the current info comes from the local estimate, not from the server. */
	public static boolean estimated = false;

	/** Grace counter in ticks. */
	public static int grace = 0;

	private ClientRestockState() {
	}

	/** Accepts a payload from the server and makes it the HUD data. */
	public static void accept(RestockInfoPayload payload) {
		info = payload;
		ticksLeft = payload.ticksLeft();
		estimated = false;
	}

	/** Accepts a local estimate from {@link ClientEstimator} as the HUD data. */
	public static void acceptLocal(RestockInfoPayload payload) {
		accept(payload);
		// Set after accept, because accept always resets estimated to false.
		estimated = true;
	}

	/** Drops the target and its data. */
	public static void clear() {
		target = null;
		info = null;
		ticksLeft = 0;
		grace = 0;
		estimated = false;
	}

	public static boolean hasValidInfo() {
		// The entity id check stops data for an earlier target from showing on a new one.
		return target != null && info != null && info.entityId() == target.method_5628();
	}

	/** Decrements the tick countdown. */
	public static void tickDown() {
		if (ticksLeft > 0) {
			ticksLeft--;
		}
	}

	/** Restock progress in [0..1] for filling the bar, or -1 if no total is known. */
	public static float progress() {
		if (info == null || info.totalTicks() <= 0) {
			return -1f;
		}
		// With a total of 1000 and 250 ticks left, the fraction is 0.75; the result is clamped
		// because ticksLeft can exceed the total.
		float frac = 1f - (float) ticksLeft / info.totalTicks();
		return Math.max(0f, Math.min(1f, frac));
	}
}
