/*
 * Runs the example scene with the mod on both sides and lets 40 ticks pass. It then checks the
 * three panel rows drawn from the server's answer, and the uses-left list that answer carried.
 */
package com.talvoria.restockhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.talvoria.restockhud.client.ClientRestockState;
import com.talvoria.restockhud.payload.TradeUse;

import host.Example;
import host.Game;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The example scene, through the entrypoints: the client asks, the server answers, the HUD counts down. */
class ServerCountdownTest {
    @Test
    void hudShowsTheServersCountdown(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir, true);
        Example.scene(game);
        game.tick(40);

        // At 6040 the 1800-tick cooldown from the restock at 5400 has 1760 ticks left. At 20 ticks
        // a second that is 88 seconds, drawn as 1m 28s.
        assertEquals(List.of("Librarian  Apprentice", "Restock in 1m 28s", "Restocks today: 1/2"), game.frame().drawn);
        assertFalse(ClientRestockState.estimated);
        // Each TradeUse holds uses left and the maximum, so the scene's offers, used 12 of 12, 3
        // of 16 and 0 of 12, give 0, 13 and 12.
        assertEquals(List.of(new TradeUse(0, 12), new TradeUse(13, 16), new TradeUse(12, 12)), ClientRestockState.info.trades());
    }
}
