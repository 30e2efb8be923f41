/*
 * Network payload holding an entity id, a status code, two tick counts, a restock count and a list
 * of TradeUse pairs. CODEC routes encoding through write and decoding through read, which must
 * keep the same field order: five ints, then a trade count, then that many remaining and max
 * pairs. Both ends cap the trade count at MAX_TRADES.
 */
package com.talvoria.restockhud.payload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RestockInfoPayload(
        int entityId,
        int status,
        int ticksLeft,
        int totalTicks,
        int restocksToday,
        List<TradeUse> trades
) implements class_8710 {
    /**
     * Status codes travel as plain ints and read does not check their range.
     */
    public static final int STATUS_COUNTDOWN = 0;
    public static final int STATUS_SOON = 1;
    public static final int STATUS_FULL = 2;
    public static final int STATUS_NO_WORKSTATION = 3;
    public static final int STATUS_NO_PROFESSION = 4;
    public static final int STATUS_BABY = 5;
    public static final int STATUS_UNKNOWN = 6;
    public static final int STATUS_MAYBE_RESTOCKED = 7;

    /**
     * Sentinel stored in restocksToday when the count is not known.
     */
    public static final int RESTOCKS_UNKNOWN = -1;
    public static final int MAX_TRADES = 12;

    public static final class_8710.class_9154<RestockInfoPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("restockhud", "restock_info"));

    /**
     * Encoding calls the instance method write on the payload; decoding calls the static read.
     */
    public static final class_9139<class_9129, RestockInfoPayload> CODEC =
            class_9139.method_56438(RestockInfoPayload::write, RestockInfoPayload::read);

    private void write(class_9129 buf) {
        buf.method_10804(entityId);
        buf.method_10804(status);
        buf.method_10804(ticksLeft);
        buf.method_10804(totalTicks);
        buf.method_10804(restocksToday);
        // With 15 trades, count becomes 12, so the loop sends only the first 12 and the receiver
        // sees exactly 12 pairs.
        int count = Math.min(trades.size(), MAX_TRADES);
        buf.method_10804(count);
        for (int i = 0; i < count; i++) {
            TradeUse trade = trades.get(i);
            buf.method_10804(trade.remaining());
            buf.method_10804(trade.max());
        }
    }

    private static RestockInfoPayload read(class_9129 buf) {
        int entityId = buf.method_10816();
        int status = buf.method_10816();
        int ticksLeft = buf.method_10816();
        int totalTicks = buf.method_10816();
        int restocksToday = buf.method_10816();
        // The cap keeps the allocation and loop bounded to MAX_TRADES, matching the cap in write.
        int count = Math.min(buf.method_10816(), MAX_TRADES);
        List<TradeUse> trades = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            trades.add(new TradeUse(buf.method_10816(), buf.method_10816()));
        }
        // List.copyOf gives the record an unmodifiable list.
        return new RestockInfoPayload(entityId, status, ticksLeft, totalTicks, restocksToday, List.copyOf(trades));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
