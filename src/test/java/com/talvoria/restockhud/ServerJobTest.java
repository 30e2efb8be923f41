package com.talvoria.restockhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.talvoria.restockhud.client.ClientRestockState;
import com.talvoria.restockhud.client.RestockHudClient;
import com.talvoria.restockhud.payload.RestockRequestPayload;

import host.Game;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1646;
import net.minecraft.class_1914;
import net.minecraft.class_4140;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/** The mod on both sides: the client asks about the villager under the crosshair, the server answers. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ServerJobTest {
    private static final String NAME = "Librarian  Apprentice";
    private Game game;
    private class_1646 villager;

    @BeforeAll
    void join(@TempDir Path dir) throws Exception {
        game = Game.start(dir, true);
    }

    /** A new librarian 3 blocks ahead, with its job site and one offer 4 of 12 used; the villagers
     *  of earlier tests are moved away. Time 10000 is past the work window. */
    @BeforeEach
    void librarianAhead() {
        // All tests share one Game, so villagers from earlier tests stay in the world. At z -100
        // they are far out of reach.
        game.state.entities.forEach(e -> e.z = e instanceof class_1646 ? -100 : e.z);
        villager = game.villager("librarian", 2, 0.5, 64, 3.5);
        villager.method_18868().memories.add(class_4140.field_18439);
        villager.method_8264().add(new class_1914(4, 12));
        game.time(10000, 10000);
    }

    private List<String> lines() {
        return game.frame().drawn;
    }

    @Test
    void countsDownBetweenAnswersAndAsksEveryInterval() {
        game.tick(1);
        // Next work window at 26000: 15999 ticks from 10001.
        assertEquals(List.of(NAME, "Restock in 13m 19s", "Restocks today: 0/2"), lines());
        villager.method_8264().get(0).uses = 0; // the next answer will say fully stocked
        // Between answers the client counts down on its own: 15999 − 19 = 15980. That is still 799
        // seconds, so the text stays the same.
        game.tick(19);
        assertEquals(15980, ClientRestockState.ticksLeft);
        assertEquals(List.of(NAME, "Restock in 13m 19s", "Restocks today: 0/2"), lines());
        // The 21st tick brings the next answer, and it reports the uses cleared above.
        game.tick(1);
        assertEquals(List.of(NAME, "Fully stocked"), lines());
    }

    @Test
    void panelFollowsTheCrosshair() {
        game.tick(1);
        game.player.yaw = 180; // looking away: the panel stays 8 ticks
        game.tick(8);
        assertEquals(NAME, lines().get(0));
        // The ninth tick with the villager out of sight clears the panel.
        game.tick(1);
        assertEquals(List.of(), lines());
        game.player.yaw = 0;
        game.block("stone", 0, 65, 2); // between the eyes and the villager
        game.tick(1);
        assertEquals(List.of(), lines());
        game.state.blocks.clear();
        villager.z = 13.5; // its front at 12.7 blocks, beyond pickRange 12
        game.tick(1);
        assertEquals(List.of(), lines());
        villager.z = 12;
        game.tick(1);
        assertEquals(NAME, lines().get(0));
    }

    @Test
    void eachServerStatusReachesThePanel() {
        game.time(3000, 3000);
        assertPanel("Can restock now", "Next visit to its workstation"); // first restock of the day
        game.restock(villager);
        game.restock(villager);
        villager.method_8264().get(0).uses = 4;
        // Two restocks at 3020: past the reset at 15020 the window is closed, so the next day's 2000.
        assertPanel("Restock in 19m 8s", "Restocks today: 2/2");
        game.time(15021, 15021); // 12000 after the restocks: the count starts again
        // From 15041 to the next window at 26000 is 10959 ticks, 547 seconds.
        assertPanel("Restock in 9m 7s", "Restocks today: 0/2");
        // From here each step adds one more condition, so each later status outranks the earlier
        // ones: fully stocked over no workstation, baby over no trades.
        villager.method_18868().memories.clear();
        assertPanel("No workstation", "It needs a job site to restock");
        villager.method_8264().get(0).uses = 0;
        assertPanel("Fully stocked");
        villager.method_8264().clear();
        assertPanel("No trades to restock");
        villager.baby = true;
        assertPanel("Baby villager");
    }

    private void assertPanel(String... rows) {
        game.tick(20); // one answer
        List<String> expected = new ArrayList<>(List.of(NAME));
        expected.addAll(List.of(rows));
        assertEquals(expected, lines());
    }

    @Test
    void serverIgnoresFarVillagersAndOtherEntities() {
        game.tick(1);
        // The wider range lets the client pick the villager 25 blocks away, but the server still
        // sends no answer.
        RestockHudClient.config().pickRange = 30;
        villager.z = -100;
        game.villager("librarian", 2, 0.5, 64, 25.5); // 25 blocks from the player
        game.tick(20);
        assertEquals(List.of(NAME, "Waiting for the server..."), lines());
        // A request for the player's own id, which is no villager, gets no answer either.
        ClientPlayNetworking.send(new RestockRequestPayload(game.player.method_5628()));
        assertNull(ClientRestockState.info);
        // Later tests share this config, so the default range is put back.
        RestockHudClient.config().pickRange = 12;
    }

    @Test
    void nothingIsDrawnWhileTheHudIsHiddenOrAScreenIsOpen() {
        game.tick(1);
        game.client.field_1690.field_1842 = true;
        assertEquals(List.of(), lines());
        game.client.field_1690.field_1842 = false;
        game.interact(villager);
        assertEquals(List.of(), lines());
        // Closing the screen is enough: the next frame draws the panel without another tick.
        game.closeScreen();
        assertEquals(NAME, lines().get(0));
    }
}
