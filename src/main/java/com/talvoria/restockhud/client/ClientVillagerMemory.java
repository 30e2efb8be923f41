package com.talvoria.restockhud.client;

import com.talvoria.restockhud.RestockCalculator;
import com.talvoria.restockhud.payload.RestockInfoPayload;
import com.talvoria.restockhud.payload.TradeUse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1914;
import net.minecraft.class_1916;

import org.jetbrains.annotations.Nullable;

/**
 * Client-local memory used to estimate a villager's restock without the server mod.
 * Restocks are inferred from the offers seen in the trading screen (used trades
 * becoming unused again) and from the villager's work sounds.
 *
 * <p>Kept per villager UUID in a bounded LRU cache.
 */
public final class ClientVillagerMemory {
	/**
	 * Long.MIN_VALUE is used as a sentinel, so game times compared against it must be checked for
	 * NEVER first.
	 */
	public static final long NEVER = Long.MIN_VALUE;
	/** {@link #lastCheckDay} value when no day has been recorded. */
	private static final long NO_DAY = Long.MIN_VALUE;

	/** Maximum number of villagers kept in the cache. */
	private static final int MAX_TRACKED = 64;

	/** LRU cache by villager UUID: the least recently used entry is evicted. */
	private static final Map<UUID, ClientVillagerMemory> CACHE =
			new LinkedHashMap<UUID, ClientVillagerMemory>(16, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<UUID, ClientVillagerMemory> eldest) {
					// Access order (true above) plus this limit evicts the least recently used
					// villager once more than 64 are kept.
					return size() > MAX_TRACKED;
				}
			};

	public final UUID uuid;
	/** Game time the offers were last read. {@link #NEVER} if none. */
	public long offersSeenAt = NEVER;
	/** Trades snapshot from the last offers reading. */
	public List<TradeUse> trades = List.of();
	/** true → at least one trade has been used. */
	public boolean drained = false;
	/** Game time of the last known restock. {@link #NEVER} if none. */
	public long lastRestockTime = NEVER;
	/** Number of restocks counted for the current day. */
	public int restocksToday = 0;
	/** Day number ({@code floorDiv(dayTime, 24000)}) of the last check. {@link #NO_DAY} = never. */
	private long lastCheckDay = NO_DAY;

	/** Set when {@link #onWorkedAtStation} inferred a restock; cleared on the next offers reading. */
	public boolean restockInferred = false;

	/** Game time of the villager's last work sound. {@link #NEVER} = never. */
	public long workSoundAt = NEVER;
	/** Game time of the last workstation scan. {@link #NEVER} = never. */
	public long scanAt = NEVER;
	/** Result of the last workstation scan. */
	public boolean scanFoundStation = false;

	private ClientVillagerMemory(UUID uuid) {
		this.uuid = uuid;
	}

	public static ClientVillagerMemory of(UUID uuid) {
		// Creates and caches an entry, which can evict another villager's memory.
		return CACHE.computeIfAbsent(uuid, ClientVillagerMemory::new);
	}

	/** Cached memory of {@code uuid}, without creating. null if it was never observed. */
	@Nullable
	public static ClientVillagerMemory peek(UUID uuid) {
		return CACHE.get(uuid);
	}

	/** Empties the cache. */
	public static void clearAll() {
		CACHE.clear();
	}

	/** Restocks counted for the current day at {@code gameTime}/{@code dayTime}: 0 once
	 *  the daily reset has elapsed since the last restock or a new day has started. */
	public int effectiveRestocks(long gameTime, long dayTime) {
		if (lastRestockTime == NEVER) {
			return 0;
		}
		if (gameTime > lastRestockTime + RestockCalculator.DAILY_RESET) {
			return 0; // daily reset elapsed since the last restock
		}
		// Without a recorded day, only the elapsed-time reset applies.
		if (lastCheckDay != NO_DAY && day(dayTime) > lastCheckDay) {
			return 0; // a new day started since the last check
		}
		return Math.min(restocksToday, RestockCalculator.MAX_RESTOCKS_PER_DAY);
	}

	/** Records a work sound of the villager ({@link ClientWorkSound}) and, when the
	 *  remembered offers are drained and a restock is allowed, infers a restock. */
	public void onWorkedAtStation(long gameTime, long dayTime) {
		workSoundAt = gameTime;
		long today = day(dayTime);
		// The counter resets when more than 12000 ticks have passed since the last restock or,
		// below, when the day number grew.
		boolean crossed = lastRestockTime != NEVER && gameTime > lastRestockTime + RestockCalculator.DAILY_RESET;
		if (lastCheckDay != NO_DAY) {
			// day change: resets the daily counter (as in readOffers).
			crossed |= today > lastCheckDay;
		}
		lastCheckDay = today;

		if (lastRestockTime == NEVER) {
			// No known restock yet: only the work sound is recorded.
			return;
		}

		if (crossed) {
			// A reset moves lastRestockTime to now, so the 12000-tick reset is measured again from
			// this sound.
			lastRestockTime = gameTime;
			restocksToday = 0;
		}
		if (offersSeenAt == NEVER || !drained) {
			return; // no offers seen or nothing used
		}
		if (!canRestock(gameTime)) {
			return; // cooldown or daily cap
		}
		lastRestockTime = gameTime;
		// The count never exceeds 2, even if canRestock's rules change.
		restocksToday = Math.min(restocksToday + 1, RestockCalculator.MAX_RESTOCKS_PER_DAY);
		restockInferred = true;
		// Refilling the remembered trades marks them unused, so the next readOffers sees fresh
		// offers as expected and does not count this restock twice.
		refill();
	}

	/**
	 * Reads the villager's current {@code offers} at {@code gameTime}, detecting
	 * a restock when previously used trades are unused again.
	 */
	public void readOffers(class_1916 offers, long gameTime, long dayTime) {
		List<TradeUse> read = new ArrayList<>();
		boolean drainedNow = false;
		for (class_1914 offer : offers) {
			if (read.size() >= RestockInfoPayload.MAX_TRADES) {
				break;
			}
			int max = offer.method_8248();
			read.add(new TradeUse(Math.max(0, max - offer.method_8249()), max));
			if (offer.method_8249() > 0) {
				drainedNow = true;
			}
		}

		if (offersSeenAt != NEVER) {
			if (drained && !drainedNow) {
				// Used trades are fresh again: a restock happened, at the last work
				// sound if one was heard since the previous reading, otherwise now.
				long at = workSoundAt > offersSeenAt ? workSoundAt : gameTime;
				restocksToday = Math.min(effectiveRestocks(at, dayTime) + 1,
						RestockCalculator.MAX_RESTOCKS_PER_DAY);
				lastRestockTime = at;
				lastCheckDay = day(dayTime);
			} else if (drainedNow && restockInferred && lastRestockTime > offersSeenAt) {
				// The inferred restock was counted by onWorkedAtStation: it is not counted again.
				lastRestockTime = workSoundAt;
			}
		}

		// Cleared on every reading, so an inferred restock affects at most the next reading.
		restockInferred = false;
		trades = List.copyOf(read);
		drained = drainedNow;
		offersSeenAt = gameTime;
	}

	/** Day number of {@code dayTime}. */
	private static long day(long dayTime) {
		// Uses floorDiv so negative day times still map to earlier days.
		return Math.floorDiv(dayTime, RestockCalculator.DAY_LENGTH);
	}

	/** Whether a restock is allowed at {@code curTime}: the first of the day always,
	 *  the second only after {@link RestockCalculator#RESTOCK_COOLDOWN}. */
	private boolean canRestock(long curTime) {
		if (restocksToday == 0) {
			return true;
		}
		return restocksToday < RestockCalculator.MAX_RESTOCKS_PER_DAY
				&& curTime > lastRestockTime + RestockCalculator.RESTOCK_COOLDOWN;
	}

	/** Marks all remembered trades as fully stocked. */
	private void refill() {
		List<TradeUse> refilled = new ArrayList<>(trades.size());
		for (TradeUse t : trades) {
			refilled.add(new TradeUse(t.max(), t.max()));
		}
		trades = List.copyOf(refilled);
		drained = false;
	}

}
