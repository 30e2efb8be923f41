// Stand-in for Minecraft's packet codecs (intermediary class_9135); not Minecraft's code.
package net.minecraft;

public final class class_9135 {
    /** An int as a var-int. */
    public static final class_9139<class_9129, Integer> field_48550 =
            class_9139.method_56438((value, buf) -> buf.method_10804(value), class_9129::method_10816);

    private class_9135() {
    }
}
