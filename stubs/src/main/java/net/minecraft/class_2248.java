// Stand-in for Minecraft's block (intermediary class_2248); not Minecraft's code.
package net.minecraft;

public final class class_2248 {
}
