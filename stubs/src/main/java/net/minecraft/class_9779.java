// Stand-in for Minecraft's render tick counter (intermediary class_9779); not Minecraft's code.
package net.minecraft;

public interface class_9779 {
}
