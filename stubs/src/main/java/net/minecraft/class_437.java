// Stand-in for Minecraft's screen (intermediary class_437); not Minecraft's code.
package net.minecraft;

public class class_437 {
}
