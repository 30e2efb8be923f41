/*
 * Tests the client's per-villager restock memory on its own, without a game. A fresh memory for
 * each test is fed offer readings and work sounds with game time and time of day, and the restock
 * count and last restock time it infers are checked.
 */
package com.talvoria.restockhud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import net.minecraft.class_1914;
import net.minecraft.class_1916;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientVillagerMemoryTest {
    private final ClientVillagerMemory mem = ClientVillagerMemory.of(UUID.randomUUID());

    private static class_1916 offer(int uses) {
        class_1916 offers = new class_1916();
        offers.add(new class_1914(uses, 12));
        return offers;
    }

    /** Used at 1000, fresh again at 3000: a restock seen on reading. */
    @BeforeEach
    void restockSeenAt3000() {
        mem.readOffers(offer(5), 1000, 1000);
        mem.readOffers(offer(0), 3000, 3000);
    }

    @Test
    void restockCountResetsAfter12000TicksOrOnANewDay() {
        // The count from the restock at 3000 holds at 15000, exactly 12000 ticks later, and drops
        // at 15001. A time of day of 24000 starts a new day, which clears it even at game time
        // 4000.
        assertEquals(1, mem.effectiveRestocks(15000, 15000));
        assertEquals(0, mem.effectiveRestocks(15001, 15001));
        assertEquals(0, mem.effectiveRestocks(4000, 24000));
    }

    @Test
    void workSoundInfersARestockPastTheCooldownAndBelowTheCap() {
        // The offer is used again, so a later work sound can stand for a restock.
        mem.readOffers(offer(5), 3100, 3100);
        mem.onWorkedAtStation(5400, 5400); // not more than 2400 after 3000
        assertEquals(3000, mem.lastRestockTime);
        mem.onWorkedAtStation(5401, 5401);
        // One tick past the 2400-tick cooldown from 3000, the sound is taken as the second
        // restock, stored at its game time.
        assertEquals(5401, mem.lastRestockTime);
        assertEquals(2, mem.restocksToday);
        mem.readOffers(offer(5), 5500, 5500);
        mem.onWorkedAtStation(9000, 9000); // two today already
        assertEquals(5401, mem.lastRestockTime);
        // Time of day 24100 is past the day boundary at 24000, so the cap of two no longer blocks.
        // The restock is stored at game time 9100, not at the time of day.
        mem.onWorkedAtStation(9100, 24100); // a new day
        assertEquals(9100, mem.lastRestockTime);
        assertEquals(1, mem.restocksToday);
    }
}
