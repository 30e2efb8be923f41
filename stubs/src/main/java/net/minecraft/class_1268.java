// Stand-in for Minecraft's hand (intermediary class_1268); not Minecraft's code.
package net.minecraft;

/**
 * Only the main hand here; the game also has OFF_HAND.
 */
public enum class_1268 { MAIN_HAND }
