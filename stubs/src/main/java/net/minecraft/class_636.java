// Stand-in for Minecraft's client interaction manager (intermediary class_636); not Minecraft's
// code.
package net.minecraft;

public final class class_636 {
    private final class_310 client;
    /** Survival or adventure: the health and hunger bars are shown. */
    public boolean survival = true;

    public class_636(class_310 client) {
        this.client = client;
    }

    /** Interacting with a villager opens its trading screen. */
    public class_1269 method_2905(class_1657 player, class_1297 entity, class_1268 hand) {
        if (!(entity instanceof class_1646 villager)) return class_1269.PASS;
        client.field_1755 = new class_492(new class_1728(villager.method_8264()));
        return class_1269.SUCCESS;
    }

    public boolean method_2908() {
        return survival;
    }
}
