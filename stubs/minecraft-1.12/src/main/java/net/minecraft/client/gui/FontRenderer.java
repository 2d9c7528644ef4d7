// Stand-in of Minecraft 1.12.2: text in a plain 8-pixel font.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.client.*;

public class FontRenderer {
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private static final FontMetrics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);
    public int field_78288_b = 9;

    /**
     * Measures with an 8-point AWT sans-serif font and ignores § formatting codes, unlike
     * Minecraft's own glyph widths.
     */
    public int func_78256_a(String s) { return METRICS.stringWidth(s); }

    public String func_78269_a(String s, int width) {
        String cut = s;
        while (!cut.isEmpty() && func_78256_a(cut) > width) cut = cut.substring(0, cut.length() - 1);
        return cut;
    }

    public int func_78276_b(String s, int x, int y, int color) { return draw(s, x, y, color, false); }
    public int func_175063_a(String s, float x, float y, int color) { return draw(s, x, y, color, true); }

    private int draw(String s, float x, float y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) text(s, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        text(s, x, y, color);
        return (int) x + func_78256_a(s) + (shadow ? 1 : 0);
    }

    /** The short label on an item box. */
    public static void label(String s, int x, int y) { text(s, x, y, 0xFFFFFFFF); }

    private static void text(String s, float x, float y, int color) {
        Graphics2D g = Minecraft.func_71410_x().canvas;
        if (g == null) return;
        g.setFont(FONT);
        g.setColor(new Color(color, true));
        g.drawString(s, x, y + 7);
    }
}
