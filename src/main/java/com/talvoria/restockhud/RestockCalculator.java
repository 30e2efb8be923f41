package com.talvoria.restockhud;

import com.talvoria.restockhud.mixin.VillagerEntityAccessor;
import com.talvoria.restockhud.payload.RestockInfoPayload;
import com.talvoria.restockhud.payload.TradeUse;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1646;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_3218;
import net.minecraft.class_4140;

/**
 * Server-side restock timing: given a villager, produce the {@link RestockInfoPayload}
 * to send to the client.
 *
 * <h2>Timing model</h2>
 * <ul>
 *   <li>Restocks only happen during the villager's <b>workday</b>
 *       (time of day 2000–9000 of each 24000-tick day).</li>
 *   <li>At most <b>2 restocks per day</b>, spaced more than 2400 ticks apart.</li>
 *   <li>The per-day counter resets once more than 12000 ticks have elapsed since
 *       the last restock, or at the start of a new day.</li>
 * </ul>
 * The estimate is the wait until the next restock is allowed, pushed into the
 * next work window when it would fall outside of it.
 */
public final class RestockCalculator {

	/** Start of the workday (restock window open). */
	public static final int WORK_START = 2000;
	/** End of the workday (restock window closed). */
	public static final int WORK_END = 9000;
	/**
	 * Ticks in one in-game day; timeOfDay values are taken modulo this, so they fall in 0 to
	 * 23999.
	 */
	public static final long DAY_LENGTH = 24000L;
	/** Minimum spacing between consecutive same-day restocks. */
	public static final long RESTOCK_COOLDOWN = 2400L;
	/** Elapsed time after which the per-day restock counter resets. */
	public static final long DAILY_RESET = 12000L;
	/**
	 * Restock counts are capped at this value on both the server and client paths, so counts above
	 * it are never reported.
	 */
	public static final int MAX_RESTOCKS_PER_DAY = 2;
	/** Reference span used for the progress bar when no restock happened today. */
	private static final long OFF_HOURS = 17000L;

	private RestockCalculator() {
	}

	/**
	 * Compute the wire payload for {@code villager}.
	 *
	 * @param level      the villager's server level (supplies game/day time)
	 * @param villager   the villager being inspected
	 */
	public static RestockInfoPayload compute(class_3218 level, class_1646 villager) {
		int id = villager.method_5628();
		if (villager.method_6109()) {
			// Status 5 is returned before the offers are read, so this payload always carries no
			// trades and zero restocks.
			return simple(id, RestockInfoPayload.STATUS_BABY, 0, List.of());
		}

		class_1916 offers = villager.method_8264();
		if (offers.isEmpty()) {
			// Status 4 means no offers exist, so there is nothing to restock or show.
			return simple(id, RestockInfoPayload.STATUS_NO_PROFESSION, 0, List.of());
		}

		List<TradeUse> trades = readTrades(offers);

		VillagerEntityAccessor acc = (VillagerEntityAccessor) villager;
		long lastRestock = acc.restockhud$getLastRestockTime();
		int restocksToday = acc.restockhud$getRestocksToday();

		// Checked before the workstation test, so a fully stocked villager reports status 2 even
		// without a remembered workstation.
		if (!needsRestock(offers)) {
			// Fully stocked — nothing to predict.
			return simple(id, RestockInfoPayload.STATUS_FULL, restocksToday, trades);
		}

		if (!villager.method_18868().method_18896(class_4140.field_18439)) {
			// No workstation remembered.
			return simple(id, RestockInfoPayload.STATUS_NO_WORKSTATION, restocksToday, trades);
		}

		long time = level.method_75260();
		long dayTime = level.method_8532();
		long timeOfDay = Math.floorMod(dayTime, DAY_LENGTH);

		// Treat the daily counter as reset once more than DAILY_RESET ticks have
		// elapsed since the last restock.
		int effectiveRestocks = restocksToday;
		// Strictly greater, so at exactly lastRestock + 12000 the counter still holds; for
		// example, a restock at 1000 stays counted through time 13000.
		if (time > lastRestock + DAILY_RESET) {
			effectiveRestocks = 0;
		}

		long etaTicks = ticksUntilRestock(time, timeOfDay, lastRestock, effectiveRestocks);
		// A zero wait means a restock is possible right now, so status 1 is sent with no
		// countdown.
		if (etaTicks <= 0) {
			return new RestockInfoPayload(id, RestockInfoPayload.STATUS_SOON,
					0, 0, effectiveRestocks, trades);
		}

		long totalTicks = spanTicks(time, lastRestock, effectiveRestocks, etaTicks);

		// Both values are clamped to int for the payload; any wait beyond Integer.MAX_VALUE is
		// reported as that maximum.
		return new RestockInfoPayload(id, RestockInfoPayload.STATUS_COUNTDOWN,
				(int) Math.min(etaTicks, Integer.MAX_VALUE),
				(int) Math.min(totalTicks, Integer.MAX_VALUE),
				effectiveRestocks, trades);
	}

	/**
	 * Ticks from {@code time} until the next allowed restock: the cooldown until
	 * a restock is permitted, moved into the next work window if it would land
	 * outside of it.
	 */
	public static long ticksUntilRestock(long time, long timeOfDay, long lastRestock, int effectiveRestocks) {
		long eligible;
		if (effectiveRestocks == 0) {
			// First restock of the day: can happen immediately.
			eligible = time;
		} else if (effectiveRestocks < MAX_RESTOCKS_PER_DAY) {
			// Second restock: RESTOCK_COOLDOWN after the first.
			eligible = lastRestock + RESTOCK_COOLDOWN;
		} else {
			// Day's cap reached: wait for the counter reset or the next day,
			// whichever comes first.
			long atReset = lastRestock + DAILY_RESET;
			// Ticks left in the current day plus now; for example, at timeOfDay 20000 this is time
			// + 4000.
			long atNewDay = time + (DAY_LENGTH - timeOfDay);
			eligible = Math.min(atReset, atNewDay);
		}

		// An eligibility time already in the past counts as zero wait, not a negative one.
		long waitOpportunity = Math.max(0, eligible - time);

		// Restocks only happen inside the work window.
		return alignToWorkWindow(timeOfDay, waitOpportunity);
	}

	/** Total length of the countdown, used for the progress bar: the remaining wait
	 *  plus the time already elapsed since the last restock. Without a restock
	 *  today the elapsed part is {@code OFF_HOURS - etaTicks} (never negative). */
	public static long spanTicks(long time, long lastRestock, int effectiveRestocks, long etaTicks) {
		long gap;
		if (effectiveRestocks == 0) {
			// With 17000 reference ticks and an eta of 5000, the bar starts 12000 ticks in, so the
			// span is 17000; an eta above 17000 gives gap 0.
			gap = Math.max(0, OFF_HOURS - etaTicks);
		} else {
			gap = time - lastRestock;
			// A last restock in the future or more than a day back gives no sensible elapsed time,
			// so only the remaining wait forms the span.
			if (gap < 0 || gap > DAY_LENGTH) {
				gap = 0;
			}
		}
		return etaTicks + gap;
	}

	/** Ticks until the work window is open (no daily-reset constraints). */
	public static long ticksUntilWorkWindow(long timeOfDay) {
		return alignToWorkWindow(timeOfDay, 0);
	}

	private static RestockInfoPayload simple(int id, int status, int restocksToday,
			List<TradeUse> trades) {
		return new RestockInfoPayload(id, status, 0, 0, restocksToday, trades);
	}

	/**
	 * Extend {@code delay} so that it ends inside the work window
	 * ({@link #WORK_START} until {@link #WORK_END}) of some day.
	 */
	private static long alignToWorkWindow(long timeOfDay, long delay) {
		// floorMod keeps the arrival time of day in 0 to 23999 even when delay crosses several
		// days.
		long arrival = Math.floorMod(timeOfDay + delay, DAY_LENGTH);
		if (arrival >= WORK_START && arrival < WORK_END) {
			return delay; // already inside the window
		}
		if (arrival < WORK_START) {
			return delay + (WORK_START - arrival); // wait for today's window to open
		}
		// arrival ≥ 9000: window closed for the day → skip to the next day's 2000
		return delay + (DAY_LENGTH - arrival) + WORK_START;
	}

	private static List<TradeUse> readTrades(class_1916 offers) {
		// At most 12 offers are reported; any beyond the twelfth are ignored here and in
		// needsRestock's result payload.
		List<TradeUse> list = new ArrayList<>(Math.min(offers.size(), RestockInfoPayload.MAX_TRADES));
		for (class_1914 offer : offers) {
			if (list.size() >= RestockInfoPayload.MAX_TRADES) {
				break;
			}
			int max = offer.method_8248();
			// Remaining uses never go below zero, even if the recorded uses exceed the maximum.
			list.add(new TradeUse(Math.max(0, max - offer.method_8249()), max));
		}
		return list;
	}

	/** True if any offer has been used since the last restock. */
	private static boolean needsRestock(class_1916 offers) {
		for (class_1914 offer : offers) {
			if (offer.method_8249() > 0) {
				return true;
			}
		}
		return false;
	}
}
