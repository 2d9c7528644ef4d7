// Stand-in of Minecraft 1.12.2: drawing helpers; textures are missing art, drawn as blank grey.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import net.minecraft.client.*;

public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        Graphics2D g = Minecraft.func_71410_x().canvas;
        if (g == null) return;
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top));
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        func_73734_a(x, y, x + width, y + height, 0xFF8B8B8B);
    }

    /**
     * Ignores u and v, which in Minecraft select the texture region, and draws a dark-bordered
     * grey box.
     */
    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
        func_73734_a(x, y, x + width, y + height, 0xFF373737);
        func_73734_a(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF8B8B8B);
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x - font.func_78256_a(text) / 2, y, color);
    }
}
