// Stand-in for Minecraft's villager profession (intermediary class_3852); not Minecraft's code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public record class_3852(@Nullable class_3414 comp_823) {
}
