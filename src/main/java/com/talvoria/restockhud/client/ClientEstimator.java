package com.talvoria.restockhud.client;

import com.talvoria.restockhud.RestockCalculator;
import com.talvoria.restockhud.payload.RestockInfoPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * Client-side estimate of the restock countdown, built from what the client can
 * observe: the villager's profession, the remembered offers and work sounds in
 * {@link ClientVillagerMemory}, and a scan for the profession's workstation block.
 * Timing follows the same rules as {@link RestockCalculator}.
 */
public final class ClientEstimator {
	/** Radius (x,z) and height (y) around the villager to scan for the workstation. */
	private static final int SCAN_RADIUS_XZ = 8;
	private static final int SCAN_RADIUS_Y = 4;
	/** How long a cached scan is trusted before re-scanning. */
	private static final long SCAN_INTERVAL = 200L;
	/** How long a remembered work sound counts as proof of a workstation. */
	private static final long WORK_SOUND_TTL = RestockCalculator.DAY_LENGTH;

	/** Profession id -> workstation block id. Professions without an entry are not
	 *  checked by the scan. */
	private static final Map<String, String> JOB_BLOCK = Map.ofEntries(
			Map.entry("armorer", "blast_furnace"),
			Map.entry("butcher", "smoker"),
			Map.entry("cartographer", "cartography_table"),
			Map.entry("cleric", "brewing_stand"),
			Map.entry("farmer", "composter"),
			Map.entry("fisherman", "barrel"),
			Map.entry("fletcher", "fletching_table"),
			// cauldron variants (e.g. water_cauldron) are matched by suffix inside scan().
			Map.entry("leatherworker", "cauldron"),
			Map.entry("librarian", "lectern"),
			Map.entry("mason", "stonecutter"),
			Map.entry("shepherd", "loom"),
			Map.entry("toolsmith", "smithing_table"),
			Map.entry("weaponsmith", "grindstone")
	);

	private ClientEstimator() {
	}

	/**
	 * Estimate {@code villager}'s restock state using {@code client}'s
	 * data (trades + per-UUID {@link ClientVillagerMemory}).
	 */
	public static RestockInfoPayload estimate(class_310 client, class_1646 villager) {
		int id = villager.method_5628();
		if (villager.method_6109()) {
			return simple(id, RestockInfoPayload.STATUS_BABY);
		}

		class_2960 profession = VillagerCompat.professionId(villager);

		// No profession or nitwit: no trades to restock.
		if (profession == null || profession.method_12832().equals("none") || profession.method_12832().equals("nitwit")) {
			return simple(id, RestockInfoPayload.STATUS_NO_PROFESSION);
		}

		class_638 level = client.field_1687;
		if (level == null) {
			return simple(id, RestockInfoPayload.STATUS_UNKNOWN);
		}

		long time = level.method_75260();
		long dayTime = level.method_8532();
		long timeOfDay = Math.floorMod(dayTime, RestockCalculator.DAY_LENGTH);

		// Without observed offers there is nothing to estimate from.
		ClientVillagerMemory mem = ClientVillagerMemory.peek(villager.method_5667());
		// An estimate needs offers read from a trading screen at least once; until then status 6
		// is sent, as with no world.
		if (mem == null || mem.offersSeenAt == ClientVillagerMemory.NEVER) {
			return simple(id, RestockInfoPayload.STATUS_UNKNOWN);
		}

		// Unknown when no restock has ever been observed for this villager.
		int currentRestocks = mem.lastRestockTime == ClientVillagerMemory.NEVER
				? RestockInfoPayload.RESTOCKS_UNKNOWN
				: mem.effectiveRestocks(time, dayTime);
		// Status 2 is used when no remembered trade is used; the trades still come from memory.
		if (!mem.drained) {
			return info(id, RestockInfoPayload.STATUS_FULL, 0, 0, currentRestocks, mem);
		}

		if (!hasWorkstation(level, villager, mem, time, timeOfDay)) {
			return info(id, RestockInfoPayload.STATUS_NO_WORKSTATION, 0, 0, currentRestocks, mem);
		}

		long eta;
		long total;
		// No restock observed yet, but the villager worked since the offers were read.
		if (mem.lastRestockTime == ClientVillagerMemory.NEVER && mem.workSoundAt > mem.offersSeenAt) {
			return info(id, RestockInfoPayload.STATUS_MAYBE_RESTOCKED, 0, 0, currentRestocks, mem);
		}

		if (mem.lastRestockTime == ClientVillagerMemory.NEVER) {
			// No restock known: wait for the next work window.
			eta = RestockCalculator.ticksUntilWorkWindow(timeOfDay);
			if (eta <= 0) {
				return info(id, RestockInfoPayload.STATUS_SOON, 0, 0, currentRestocks, mem);
			}
			// lastRestock equals time and the count is 0, so the span comes from the off-hours
			// reference and not from elapsed time.
			total = RestockCalculator.spanTicks(time, time, 0, eta);
		} else {
			eta = RestockCalculator.ticksUntilRestock(time, timeOfDay, mem.lastRestockTime, currentRestocks);
			if (eta <= 0) {
				return info(id, RestockInfoPayload.STATUS_SOON, 0, 0, currentRestocks, mem);
			}
			total = RestockCalculator.spanTicks(time, mem.lastRestockTime, currentRestocks, eta);
		}
		return info(id, RestockInfoPayload.STATUS_COUNTDOWN, eta, total, currentRestocks, mem);
	}

	/** True if the villager shows signs of having its workstation: a recent work
	 *  sound, or, inside the work window, a (cached) scan finding the block.
	 *  Outside the work window it is assumed present. */
	private static boolean hasWorkstation(class_638 level, class_1646 villager,
			ClientVillagerMemory mem, long time, long timeOfDay) {
		if (mem.workSoundAt != ClientVillagerMemory.NEVER
				&& time - mem.workSoundAt <= WORK_SOUND_TTL) {
			return true;
		}
		// Scans only run inside the work window, so outside it the last cached result is not
		// consulted.
		if (timeOfDay < RestockCalculator.WORK_START || timeOfDay >= RestockCalculator.WORK_END) {
			return true; // outside the window: not checked
		}
		// At most one scan per 200 ticks per villager; the result is cached in memory between
		// scans.
		if (mem.scanAt == ClientVillagerMemory.NEVER || time - mem.scanAt > SCAN_INTERVAL) {
			mem.scanFoundStation = scan(level, villager);
			mem.scanAt = time;
		}
		return mem.scanFoundStation;
	}

	/** Looks for the profession's workstation block near the villager. */
	private static boolean scan(class_638 level, class_1646 villager) {
		class_2960 profession = VillagerCompat.professionId(villager);
		if (profession == null) {
			return true; // unknown profession: not penalized
		}
		String wanted = JOB_BLOCK.get(profession.method_12832());
		if (wanted == null) {
			return true; // no known workstation for this profession
		}
		boolean cauldron = wanted.equals("cauldron");

		class_2338 origin = villager.method_24515();
		class_2338.class_2339 cursor = new class_2338.class_2339();
		// 17 × 17 × 9 = 2601 block lookups in the worst case.
		for (int dx = -SCAN_RADIUS_XZ; dx <= SCAN_RADIUS_XZ; dx++) {
			for (int dz = -SCAN_RADIUS_XZ; dz <= SCAN_RADIUS_XZ; dz++) {
				for (int dy = -SCAN_RADIUS_Y; dy <= SCAN_RADIUS_Y; dy++) {
					cursor.method_10103(origin.method_10263() + dx, origin.method_10264() + dy, origin.method_10260() + dz);
					String path = class_7923.field_41175
							.method_10221(level.method_8320(cursor).method_26204()).method_12832();
					// Any block path ending in "cauldron" satisfies the leatherworker, so filled
					// cauldron variants count too.
					if (path.equals(wanted) || (cauldron && path.endsWith("cauldron"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static RestockInfoPayload simple(int id, int status) {
		return new RestockInfoPayload(id, status, 0, 0, 0, List.of());
	}

	private static RestockInfoPayload info(int id, int status, long ticksLeft, long totalTicks,
			int currentRestocks, ClientVillagerMemory mem) {
		return new RestockInfoPayload(id, status, clamp(ticksLeft), clamp(totalTicks),
				currentRestocks, mem.trades);
	}

	private static int clamp(long ticks) {
		// Negative values become 0 and values beyond the int range become Integer.MAX_VALUE.
		return (int) Math.min(Math.max(ticks, 0), Integer.MAX_VALUE);
	}
}
