/*
 * Opens the Mod Menu config screen in a game with the example scene, changes four options and
 * saves them. It then checks both the JSON written under config/ and the next frame drawn with the
 * new values. The file already holds defaults right after start, before any screen exists.
 */
package com.talvoria.restockhud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Example;
import host.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.autoconfig.ConfigScreen;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @Test
    void modMenuScreenSavesOptionsThatTheNextFrameUses(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir, true);
        Path file = dir.resolve("config/restockhud.json");
        assertEquals("BOTTOM_RIGHT", read(file).get("corner").getAsString()); // defaults written
        Example.scene(game);
        game.tick(1);

        ConfigScreen<?> screen = (ConfigScreen<?>) game.configScreen(null);
        assertEquals("Restock HUD", screen.title.getString());
        // The screen lists 13 options, and each goes under a readable name rather than an
        // untranslated autoconfig key.
        assertEquals(13, screen.entries().size());
        assertTrue(screen.entries().keySet().stream().noneMatch(name -> name.startsWith("text.autoconfig")));
        screen.set("Corner", "TOP_LEFT");
        screen.set("Trades", "NUMBERS");
        screen.set("Scale (%)", "150");
        screen.set("Horizontal margin", "-4"); // kept at 0
        screen.save();

        JsonObject saved = read(file);
        assertEquals(List.of("TOP_LEFT", "NUMBERS", "150", "0"), List.of(saved.get("corner").getAsString(),
                saved.get("tradeDisplay").getAsString(), saved.get("hudScalePercent").getAsString(), saved.get("marginX").getAsString()));
        class_332 frame = game.frame();
        // The fourth row lists uses left per offer from the example scene, now shown as plain
        // numbers.
        assertEquals("Trades: 0 13 12", frame.drawn.get(3));
        int[] edges = PanelLayoutTest.edges(frame);
        // Top is 15 pixels: the margin of 6 units times 1.5 is 9 units, or 18 pixels at 2 a unit,
        // less the 3-pixel scaled outline. With margin 0 the outline would start left of the
        // image, so the left edge reads 0.
        assertEquals(List.of(0, 15), List.of(edges[0], edges[1])); // top left, margins 0 and 6 at 1.5
    }

    private static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
