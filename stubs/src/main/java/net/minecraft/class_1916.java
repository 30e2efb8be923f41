// Stand-in for Minecraft's trade offer list (intermediary class_1916); not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;

public final class class_1916 extends ArrayList<class_1914> {
}
