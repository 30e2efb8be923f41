// The example start (not Minecraft's code): loads the mod through the host and shows its HUD for
// one singleplayer scene.
package host;

import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.class_1646;
import net.minecraft.class_1914;
import net.minecraft.class_332;
import net.minecraft.class_4140;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        Game game = Game.start(Path.of("target"), true);
        scene(game);
        game.tick(40);
        class_332 frame = game.frame();
        frame.drawn.forEach(System.out::println);
        ImageIO.write(frame.image, "png", new File("target/hud.png"));
    }

    /** A level 2 librarian 3 blocks in front of the player, its lectern beside it; it restocks at
     *  5400, then the player uses up one offer and 3 of 16 of another; the time is then 6000. */
    public static class_1646 scene(Game game) {
        class_1646 librarian = game.villager("librarian", 2, 0.5, 64, 3.5);
        game.block("lectern", 1, 64, 3);
        librarian.method_18868().memories.add(class_4140.field_18439);
        librarian.method_8264().add(new class_1914(0, 12));
        librarian.method_8264().add(new class_1914(0, 16));
        librarian.method_8264().add(new class_1914(0, 12));
        game.time(5400, 5400);
        game.restock(librarian);
        librarian.method_8264().get(0).uses = 12;
        librarian.method_8264().get(1).uses = 3;
        game.time(6000, 6000);
        return librarian;
    }
}
