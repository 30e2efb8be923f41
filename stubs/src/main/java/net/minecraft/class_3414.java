// Stand-in for Minecraft's sound event (intermediary class_3414); not Minecraft's code.
package net.minecraft;

public record class_3414(class_2960 comp_3319) {
}
