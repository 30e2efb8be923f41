// Part of the host that plays the game's part for the mod (not Minecraft's or Fabric's code): a
// singleplayer game of one client and its integrated server over one world, and the loader that
// calls the mods' entrypoints. Fabric's registries are static, as in the game: one Game a JVM.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public final class Game {
    /** The game directory: config/ lies in it. */
    public static Path dir;

    public final class_310 client = new class_310();
    public final class_1937.State state = new class_1937.State();
    public final class_3218 serverWorld = new class_3218(state);
    /** At (0.5, 64, 0.5), looking towards +z. */
    public final class_3222 player = serverWorld.add(new class_3222());

    private Game(Path dir) {
        Game.dir = dir;
        client.server = new MinecraftServer();
        client.field_1687 = new class_638(state);
        client.field_1761 = new class_636(client);
        client.field_1724 = player;
        player.x = 0.5;
        player.y = 64;
        player.z = 0.5;
    }

    /** Joins a new world. The server runs the mods' main entrypoints only when
     *  {@code modOnServer}; otherwise it is a server without the mod. */
    public static Game start(Path dir, boolean modOnServer) throws Exception {
        Game game = new Game(dir);
        if (modOnServer) entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return game;
    }

    /** A villager of {@code profession} (a path such as librarian) at that spot. */
    public class_1646 villager(String profession, int level, double x, double y, double z) {
        class_2960 id = class_2960.method_60655("minecraft", profession);
        class_3414 work = profession.equals("none") || profession.equals("nitwit") ? null
                : new class_3414(class_2960.method_60655("minecraft", "entity.villager.work_" + profession));
        class_1646 villager = serverWorld.add(new class_1646(new class_3850(new class_6880<>(new class_5321<>(id), new class_3852(work)), level)));
        villager.x = x;
        villager.y = y;
        villager.z = z;
        return villager;
    }

    public void block(String path, int x, int y, int z) {
        state.blocks.put(new class_2338(x, y, z), new class_2680(class_7923.field_41175.block(path)));
    }

    public void time(long gameTime, long dayTime) {
        state.time = gameTime;
        state.dayTime = dayTime;
    }

    /** The villager restocks and works at its station: the client hears its work sound. */
    public void restock(class_1646 villager) {
        villager.restock();
        class_3414 sound = villager.method_7231().comp_3521().comp_349().comp_823();
        if (sound != null) {
            client.handler.method_11146(new class_2767(new class_6880<>(new class_5321<>(sound.comp_3319()), sound),
                    class_3419.field_15254, villager.x, villager.y, villager.z));
        }
    }

    /** The player uses (right-clicks) the entity. */
    public void interact(class_1297 entity) {
        client.field_1761.method_2905(player, entity, class_1268.MAIN_HAND);
    }

    public void closeScreen() {
        client.field_1755 = null;
    }

    /** Each tick moves game time and time of day on by one, then ends the client tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            state.time++;
            state.dayTime++;
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    /** One frame of the HUD on a window of 480 x 270 scaled units, 2 pixels each. */
    public class_332 frame() {
        class_332 context = new class_332(480, 270, 2);
        HudElementRegistry.render(context, new class_9779() {
        });
        return context;
    }

    public void leave() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.handler, client);
        client.field_1687 = null;
        client.field_1724 = null;
    }

    /** Mod Menu's config screen for the first mod that offers one. */
    public class_437 configScreen(class_437 parent) throws Exception {
        return entrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(parent);
    }

    private static <T> List<T> entrypoints(String kind, Class<T> type) throws Exception {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : Agent.mods()) {
            JsonArray classes = mod.getAsJsonObject("entrypoints").getAsJsonArray(kind);
            if (classes == null) continue;
            for (JsonElement name : classes) out.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
        }
        return out;
    }
}
