// Stand-in for Minecraft's play-sound packet (intermediary class_2767); not Minecraft's code.
package net.minecraft;

public record class_2767(class_6880<class_3414> method_11894, class_3419 method_11888,
        double method_11890, double method_11889, double method_11893) {
}
