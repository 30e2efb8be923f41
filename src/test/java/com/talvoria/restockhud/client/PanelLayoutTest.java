/*
 * Measures where the HUD panel lands by scanning each frame's image for drawn pixels. One game and
 * one config object are shared by every test, so each test sets corner and scale before measuring
 * and restores whatever else it changes. The pixel edges follow from the window of 960 x 540
 * pixels, the margins in units times the scale, and a one-unit outline that lies outside the
 * margin.
 */
package com.talvoria.restockhud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talvoria.restockhud.client.RestockHudConfig.Corner;

import host.Example;
import host.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/** Where the panel lands on a 480 x 270 window (2 image pixels a unit), with margins 4 and 8 read
 *  from the config file. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class PanelLayoutTest {
    private Game game;
    private RestockHudConfig config;

    @BeforeAll
    void start(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The file is written before the game starts, so the client reads these margins when it
        // loads.
        Files.writeString(dir.resolve("config/restockhud.json"), "{\"marginX\": 4, \"marginY\": 8}");
        game = Game.start(dir, true);
        Example.scene(game);
        game.tick(1);
        config = RestockHudClient.config();
    }

    /** Left, top, right and bottom (the last two exclusive) of what the frame drew, in pixels. */
    static int[] edges(class_332 frame) {
        // Left and top start at the largest int and right and bottom at 0, so a frame with nothing
        // drawn returns those starting values unchanged.
        int[] e = {Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0};
        for (int y = 0; y < frame.image.getHeight(); y++) {
            for (int x = 0; x < frame.image.getWidth(); x++) {
                // A pixel with alpha 0 was not drawn on.
                if (frame.image.getRGB(x, y) >>> 24 == 0) continue;
                e = new int[] {Math.min(e[0], x), Math.min(e[1], y), Math.max(e[2], x + 1), Math.max(e[3], y + 1)};
            }
        }
        return e;
    }

    /**
     * This changes the shared config, which stays set for later frames and tests.
     */
    private int[] edges(Corner corner, int scalePercent) {
        config.corner = corner;
        config.hudScalePercent = scalePercent;
        return edges(game.frame());
    }

    @Test
    void cornersKeepTheMargins() {
        // The one-unit outline lies outside the margin.
        int[] topLeft = edges(Corner.TOP_LEFT, 100);
        int[] topRight = edges(Corner.TOP_RIGHT, 100);
        int[] bottomLeft = edges(Corner.BOTTOM_LEFT, 100);
        int[] bottomRight = edges(Corner.BOTTOM_RIGHT, 100);
        // At scale 100 the margin of 4 units is 8 pixels and the outline is 2, giving left 6 and
        // right 960 - 6 = 954. The margin of 8 gives top 16 - 2 = 14 and bottom 540 - 14 = 526.
        assertEquals(List.of(6, 14, 954, 14, 6, 526, 954, 526), List.of(topLeft[0], topLeft[1], topRight[2],
                topRight[1], bottomLeft[0], bottomLeft[3], bottomRight[2], bottomRight[3]));
    }

    @Test
    void scaleKeepsTheMarginsInScaledUnits() {
        int[] big = edges(Corner.TOP_RIGHT, 200);
        int[] small = edges(Corner.TOP_LEFT, 50);
        // At 200% the margins are 8 and 16 units with a 2-unit outline, so right is 960 - (16 - 4)
        // = 948 and top is 32 - 4 = 28. At 50% they are 2 and 4 units with half a unit of outline,
        // so left is 4 - 1 = 3 and top is 8 - 1 = 7.
        assertEquals(List.of(948, 28, 3, 7), List.of(big[2], big[1], small[0], small[1]));
    }

    @Test
    void bottomPanelOverTheHotbarIsLifted() {
        // A wide horizontal margin puts the bottom-right panel over the hotbar, where the lift
        // applies.
        config.marginX = 150;
        // Bottom is 540 less (41 + 8) units at 2 pixels, plus the 2-pixel outline: 540 - 98 + 2 =
        // 444. The same sum with 51 gives 424, and with 24 it gives 478.
        assertEquals(444, edges(Corner.BOTTOM_RIGHT, 100)[3]); // survival: health and hunger (41)
        game.player.armor = 5;
        assertEquals(424, edges(Corner.BOTTOM_RIGHT, 100)[3]); // armor row (51)
        game.player.armor = 0;
        game.player.air = 100;
        assertEquals(424, edges(Corner.BOTTOM_RIGHT, 100)[3]); // air row (51)
        game.player.air = 300;
        game.client.field_1761.survival = false;
        assertEquals(478, edges(Corner.BOTTOM_RIGHT, 100)[3]); // hotbar alone (24)
        config.avoidHotbar = false;
        assertEquals(526, edges(Corner.BOTTOM_RIGHT, 100)[3]);
        config.avoidHotbar = true;
        game.client.field_1761.survival = true;
        // This restores what the test changed, since the config and the player are shared with the
        // other tests.
        config.marginX = 4;
    }
}
