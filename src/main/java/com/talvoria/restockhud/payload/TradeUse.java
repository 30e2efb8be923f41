package com.talvoria.restockhud.payload;

/**
 * Remaining and max uses for one trade offer.
 */
public record TradeUse(int remaining, int max) {
    public boolean exhausted() {
        return remaining <= 0;
    }

    // At most a quarter of the uses are left.
    public boolean low() {
        // Example: max 12 and remaining 3 gives 12, which is at most 12, so low; remaining 0 is
        // exhausted, not low.
        return !exhausted() && max > 0 && remaining * 4 <= max;
    }
}
