// Stand-in for Minecraft's entity (intermediary class_1297), with the living-entity members the mod
// reads; not Minecraft's code.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final float width;
    private final float height;
    /** Set by the world that the entity is added to. */
    public class_1937 world;
    public int id;
    public double x, y, z;
    /** Degrees; yaw 0 looks towards +z, pitch 90 straight down. */
    public float yaw, pitch;
    public boolean baby, spectator;
    public int armor;
    public int air = 300;
    public int maxAir = 300;

    protected class_1297(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        // Derived from the id, unlike Minecraft, whose entities get random UUIDs.
        return new UUID(0L, id);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_243 method_5836(float tickDelta) {
        // Ignores tickDelta, where Minecraft interpolates from the last tick's position.
        return new class_243(x, y + height * 0.9, z);
    }

    public class_243 method_5828(float tickDelta) {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /** The first non-air block along the look ray within {@code range}, or a miss at its end. */
    public class_239 method_5745(double range, float tickDelta, boolean fluids) {
        class_243 eye = method_5836(tickDelta);
        class_243 look = method_5828(tickDelta);
        for (double d = 0; d <= range; d += 0.05) {
            class_243 p = eye.method_1019(look.method_1021(d));
            class_2338 pos = new class_2338((int) Math.floor(p.field_1352), (int) Math.floor(p.field_1351), (int) Math.floor(p.field_1350));
            // Any block in the map counts as a full cube, hit at the 0.05 sample point, and fluids
            // is ignored, unlike Minecraft's exact shape ray cast.
            if (world.state.blocks.containsKey(pos)) {
                return new class_239(class_239.class_240.BLOCK, p);
            }
        }
        return new class_239(class_239.class_240.field_1333, eye.method_1019(look.method_1021(range)));
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean method_7325() {
        return spectator;
    }

    public double method_5858(class_1297 other) {
        return method_73189().method_1025(other.method_73189());
    }

    public boolean method_6109() {
        return baby;
    }

    public int method_6096() {
        return armor;
    }

    public int method_5669() {
        return air;
    }

    public int method_5748() {
        return maxAir;
    }
}
