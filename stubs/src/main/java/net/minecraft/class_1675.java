// Stand-in for Minecraft's projectile/ray helper (intermediary class_1675); not Minecraft's code.
package net.minecraft;

import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public final class class_1675 {
    private class_1675() {
    }

    /** The nearest entity, other than {@code entity}, inside {@code box} and passing
     *  {@code filter}, whose box the segment from {@code start} to {@code end} crosses at a squared
     *  distance below {@code maxSq}; null if none. */
    @Nullable
    public static class_3966 method_18075(class_1297 entity, class_243 start, class_243 end, class_238 box,
            Predicate<class_1297> filter, double maxSq) {
        class_3966 best = null;
        double bestSq = maxSq;
        for (class_1297 e : entity.world.method_8390(class_1297.class, box, filter)) {
            class_243 hit = e == entity ? null : clip(e.method_5829(), start, end);
            if (hit != null && start.method_1025(hit) < bestSq) {
                bestSq = start.method_1025(hit);
                best = new class_3966(e, hit);
            }
        }
        return best;
    }

    /** Where the segment enters {@code b} (its start when it starts inside), or null. */
    @Nullable
    private static class_243 clip(class_238 b, class_243 s, class_243 e) {
        double[] from = {s.field_1352, s.field_1351, s.field_1350};
        double[] d = {e.field_1352 - from[0], e.field_1351 - from[1], e.field_1350 - from[2]};
        double[] min = {b.minX, b.minY, b.minZ};
        double[] max = {b.maxX, b.maxY, b.maxZ};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (from[i] < min[i] || from[i] > max[i]) return null;
                continue;
            }
            double t1 = (min[i] - from[i]) / d[i], t2 = (max[i] - from[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? s.method_1019(new class_243(d[0], d[1], d[2]).method_1021(enter)) : null;
    }
}
