package com.talvoria.restockhud;

import static com.talvoria.restockhud.RestockCalculator.spanTicks;
import static com.talvoria.restockhud.RestockCalculator.ticksUntilRestock;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RestockCalculatorTest {
    @Test
    void cooldownAfterTheFirstRestockThenTheCapUntilResetOrNewDay() {
        assertEquals(0, ticksUntilRestock(3000, 3000, 0, 0));
        // The 2400-tick cooldown from the restock at 5400 ends at 7800, which is 1800 ticks after
        // 6000.
        assertEquals(1800, ticksUntilRestock(6000, 6000, 5400, 1));
        // Capped: the 12000-tick reset comes first (32000, time of day 5000)...
        assertEquals(2000, ticksUntilRestock(30000, 3000, 20000, 2));
        // ...or the new day does (24000), then its window opens at 2000.
        assertEquals(6000, ticksUntilRestock(20000, 20000, 15000, 2));
    }

    @Test
    void waitMovesIntoTheNextWorkWindow() {
        assertEquals(1000, ticksUntilRestock(1000, 1000, 0, 0));
        // At 10000 the window has closed, so the wait runs to the next day's 2000, game time
        // 26000.
        assertEquals(16000, ticksUntilRestock(10000, 10000, 0, 0));
        // The cooldown ends at 10400, after the window closed: the next day's 2000.
        assertEquals(17500, ticksUntilRestock(8500, 8500, 8000, 1));
    }

    @Test
    void progressSpan() {
        assertEquals(17000, spanTicks(6000, 0, 0, 5000));
        assertEquals(20000, spanTicks(6000, 0, 0, 20000));
        // While the cooldown runs, the span is the whole 2400 ticks from 5400.
        assertEquals(2400, spanTicks(6000, 5400, 1, 1800));
        assertEquals(100, spanTicks(30000, 1000, 1, 100));
    }
}
