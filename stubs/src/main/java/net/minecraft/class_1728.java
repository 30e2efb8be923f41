// Stand-in for Minecraft's merchant screen handler (intermediary class_1728); not Minecraft's code.
package net.minecraft;

public record class_1728(class_1916 method_17438) {
}
