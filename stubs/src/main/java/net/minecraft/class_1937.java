// Stand-in for Minecraft's world (intermediary class_1937); not Minecraft's code. The server world
// and the client world of one singleplayer game read the same state.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public abstract class class_1937 {
    /** What both sides of one game see. */
    public static final class State {
        public long time;
        public long dayTime;
        public final Map<class_2338, class_2680> blocks = new HashMap<>();
        public final List<class_1297> entities = new ArrayList<>();
    }

    public final State state;

    protected class_1937(State state) {
        this.state = state;
    }

    public long method_75260() {
        return state.time;
    }

    public long method_8532() {
        return state.dayTime;
    }

    /** Adds {@code entity} with the next free id. */
    public <T extends class_1297> T add(T entity) {
        entity.world = this;
        entity.id = state.entities.size() + 1;
        state.entities.add(entity);
        return entity;
    }

    @Nullable
    public class_1297 method_8469(int id) {
        return state.entities.stream().filter(e -> e.id == id).findFirst().orElse(null);
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = state.blocks.get(pos);
        return s != null ? s : new class_2680(class_7923.field_41175.block("air"));
    }

    public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : state.entities) {
            if (cls.isInstance(e) && e.method_5829().intersects(box) && filter.test(cls.cast(e))) {
                out.add(cls.cast(e));
            }
        }
        return out;
    }
}
