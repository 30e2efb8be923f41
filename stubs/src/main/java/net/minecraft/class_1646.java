// Stand-in for Minecraft's villager (intermediary class_1646); not Minecraft's code.
package net.minecraft;

public class class_1646 extends class_1297 {
    private long field_18537;
    private int field_19427;
    private final class_1916 offers = new class_1916();
    private final class_4095 brain = new class_4095();
    private final class_3850 data;

    public class_1646(class_3850 data) {
        super(0.6F, 1.95F);
        this.data = data;
    }

    public class_1916 method_8264() {
        return offers;
    }

    public class_4095 method_18868() {
        return brain;
    }

    public class_3850 method_7231() {
        return data;
    }

    /** Every offer's uses back to 0; the restock is counted at the world's game time. */
    public void restock() {
        offers.forEach(o -> o.uses = 0);
        field_18537 = world.method_75260();
        field_19427++;
    }
}
