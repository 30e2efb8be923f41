// Stand-in for Minecraft's action result (intermediary class_1269); not Minecraft's code.
package net.minecraft;

public enum class_1269 { SUCCESS, PASS }
