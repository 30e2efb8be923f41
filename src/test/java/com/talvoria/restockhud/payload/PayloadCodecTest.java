/*
 * Encodes a restock info payload and a request payload one after the other into a single buffer,
 * then decodes them in that order. Each codec must therefore read back exactly the bytes it wrote.
 */
package com.talvoria.restockhud.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {
    @Test
    void bothPayloadsSurviveTheirCodecs() {
        // Thirteen trades, one more than the twelve the info codec keeps.
        List<TradeUse> trades = IntStream.range(0, 13).mapToObj(i -> new TradeUse(i, 16)).toList();
        class_9129 buf = new class_9129();
        RestockInfoPayload.CODEC.encode(buf, new RestockInfoPayload(7, 0, 1800, 2400, -1, trades));
        RestockRequestPayload.CODEC.encode(buf, new RestockRequestPayload(300));
        // At most 12 trades are sent.
        assertEquals(new RestockInfoPayload(7, 0, 1800, 2400, -1, trades.subList(0, 12)), RestockInfoPayload.CODEC.decode(buf));
        assertEquals(new RestockRequestPayload(300), RestockRequestPayload.CODEC.decode(buf));
    }
}
