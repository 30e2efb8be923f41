// Stand-in for Minecraft's trade offer (intermediary class_1914); not Minecraft's code.
package net.minecraft;

public final class class_1914 {
    private final int maxUses;
    public int uses;

    public class_1914(int uses, int maxUses) {
        this.uses = uses;
        this.maxUses = maxUses;
    }

    public int method_8248() {
        return maxUses;
    }

    public int method_8249() {
        return uses;
    }
}
