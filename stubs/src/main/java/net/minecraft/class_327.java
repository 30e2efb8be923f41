// Stand-in for Minecraft's text renderer (intermediary class_327); not Minecraft's code. It
// measures with a monospaced AWT font about as wide as the game's.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public final class class_327 {
    public static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);
    /** Line height of the game's font. */
    public final int field_2000 = 9;
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    public int method_27525(class_2561 text) {
        return metrics.stringWidth(text.getString());
    }
}
