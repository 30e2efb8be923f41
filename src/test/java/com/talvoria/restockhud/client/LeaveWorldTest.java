/*
 * Joins a server without the mod, opens a librarian's trading screen and lets one tick read its
 * offers. It then leaves with the screen still open and checks that the panel state, the
 * missing-mod flag and the villager's memory are all cleared.
 */
package com.talvoria.restockhud.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import java.nio.file.Path;

import net.minecraft.class_1646;
import net.minecraft.class_1914;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LeaveWorldTest {
    @Test
    void leavingClearsThePanelTheMissingModFlagMemoryAndPendingTrade(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir, false);
        class_1646 villager = game.villager("librarian", 2, 0.5, 64, 3.5);
        villager.method_8264().add(new class_1914(3, 12));
        game.interact(villager);
        game.tick(1); // offers read, panel shown, the server lacks the mod
        assertTrue(ClientRestockState.serverMissingMod);

        game.leave(); // with the trading screen still open
        assertNull(ClientRestockState.target);
        assertNull(ClientRestockState.info);
        assertFalse(ClientRestockState.serverMissingMod);
        assertNull(ClientVillagerMemory.peek(villager.method_5667()));

        // Leaving nulls the world and the player, so both are set again by hand to act as a new
        // join.
        game.client.field_1687 = new class_638(game.state); // joining again
        game.client.field_1724 = game.player;
        game.tick(1);
        // The trade opened before leaving is not read on this tick, so no memory is made for the
        // villager.
        assertNull(ClientVillagerMemory.peek(villager.method_5667())); // the interaction was forgotten
    }
}
