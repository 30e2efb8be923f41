package com.talvoria.restockhud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1646;
import net.minecraft.class_1914;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/** A server without the mod: the client estimates from the trading screen, work sounds and blocks. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ClientEstimateTest {
    private static final String ESTIMATED = "Estimated (server lacks the mod)";
    private Game game;
    private class_1646 villager;

    @BeforeAll
    void joinServerWithoutTheMod(@TempDir Path dir) throws Exception {
        game = Game.start(dir, false);
    }

    /** A new librarian 3 blocks ahead with two unused offers; earlier villagers are moved away. */
    @BeforeEach
    void librarianAhead() {
        game.state.entities.forEach(e -> e.z = e instanceof class_1646 ? -100 : e.z);
        // All tests share one Game, and a lectern left by an earlier test would count as a
        // workstation.
        game.state.blocks.clear();
        villager = game.villager("librarian", 2, 0.5, 64, 3.5);
        villager.method_8264().add(new class_1914(0, 12));
        villager.method_8264().add(new class_1914(0, 16));
        game.time(1000, 1000);
    }

    /** Opens the villager's trading screen, leaves the first offer with {@code uses}, closes it. */
    private void trade(int uses) {
        game.interact(villager);
        villager.method_8264().get(0).uses = uses;
        game.tick(1);
        game.closeScreen();
    }

    private void assertPanel(String... rows) {
        game.tick(20); // one estimate
        List<String> drawn = game.frame().drawn;
        assertEquals(List.of(rows), drawn.subList(1, drawn.size())); // the rows under the name
    }

    @Test
    void estimatesFromTheTradingScreenAndWorkSounds() {
        RestockHudClient.config().clientSideFallback = false;
        assertPanel("Server lacks Restock HUD");
        RestockHudClient.config().clientSideFallback = true;
        assertPanel("Restock unknown", "Open a trade to start tracking");
        assertTrue(ClientRestockState.estimated);
        trade(12);
        // From 1061 to the window at 2000 is 939 ticks, 46 seconds.
        assertPanel("Restock in ~46s", ESTIMATED); // used, before the work window
        game.time(3000, 3000);
        game.block("lectern", 5, 65, 8);
        assertPanel("Can restock now", "Next visit to its workstation", ESTIMATED);
        game.state.blocks.clear();
        game.tick(200); // the cached scan runs again
        assertPanel("No workstation seen", "None found nearby, no work heard", ESTIMATED);
        class_1646 farmer = game.villager("farmer", 1, 0.5, 64, 3.5); // same spot, its own work sound
        game.restock(farmer);
        assertEquals(ClientVillagerMemory.NEVER, ClientVillagerMemory.peek(villager.method_5667()).workSoundAt);
        farmer.z = -100;
        game.restock(villager);
        assertPanel("May have restocked", "It worked since you last traded");
        trade(0); // fresh again: the restock is recorded at its work sound
        trade(12);
        // The restock heard at 3240 ends its cooldown at 5640. From 3282 that is 2358 ticks, 1m
        // 57s.
        assertPanel("Restock in ~1m 57s", "Restocks today: 1/2", ESTIMATED);
        game.tick(2400);
        game.restock(villager); // drained and past the cooldown: the sound infers the second restock
        trade(12);
        // At the cap, the next chance is the next day's window at 26000, 20297 ticks from 5703.
        assertPanel("Restock in ~16m 54s", "Restocks today: 2/2", ESTIMATED);
        game.time(game.state.time, 24000); // a new day: its first restock, inferred from the sound
        game.restock(villager);
        trade(12); // counted once, not again on this reading
        // The restock at 5703 ends its cooldown at 8103, 2379 ticks after 5724.
        assertPanel("Restock in ~1m 58s", "Restocks today: 1/2", ESTIMATED);
    }

    @Test
    void estimatorStatusOrder() {
        villager.baby = true; // never read, yet a baby
        assertPanel("Baby villager");
        villager.baby = false;
        trade(0);
        game.time(3000, 3000); // nothing used: fully stocked though no workstation is in sight
        assertPanel("Fully stocked", ESTIMATED);
        // At z 2.5 it stands nearer than the librarian, so it becomes the target.
        game.villager("nitwit", 1, 0.5, 64, 2.5); // never read, and no trades
        assertPanel("No trades to restock");
    }
}
