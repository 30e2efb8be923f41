// Stand-in for Minecraft's draw context (intermediary class_332); not Minecraft's code. It paints
// into an image through the current matrix and keeps the strings it drew.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public final class class_332 {
    /** The frame, {@code pixels} image pixels to a scaled HUD unit. */
    public final BufferedImage image;
    /** Plain text of each string drawn, in order. */
    public final List<String> drawn = new ArrayList<>();
    private final Graphics2D g;
    private final int width;
    private final int height;
    private final int pixels;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(8);

    public class_332(int width, int height, int pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        image = new BufferedImage(width * pixels, height * pixels, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        apply();
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Text with a shadow a quarter as bright, one unit down and right. */
    public void method_27535(class_327 font, class_2561 text, int x, int y, int argb) {
        drawn.add(text.getString());
        apply();
        g.setFont(class_327.FONT);
        int[] at = {x};
        text.visit(argb, (part, c) -> {
            g.setColor(new Color((c & 0xFF000000) | (c & 0xFCFCFC) >> 2, true));
            g.drawString(part, at[0] + 1, y + 9);
            g.setColor(new Color(c, true));
            g.drawString(part, at[0], y + 8);
            at[0] += font.metrics.stringWidth(part);
        });
    }

    private void apply() {
        g.setTransform(new AffineTransform(pixels * matrices.m00, pixels * matrices.m01, pixels * matrices.m10,
                pixels * matrices.m11, pixels * matrices.m20, pixels * matrices.m21));
    }
}
