// Stand-in for Minecraft's villager data (intermediary class_3850); not Minecraft's code.
package net.minecraft;

public record class_3850(class_6880<class_3852> comp_3521, int comp_3522) {
}
