// Stand-in of Minecraft 1.12.2: GL state; only translation affects the stand-in's drawing.
package net.minecraft.client.renderer;

import net.minecraft.client.*;

public final class GlStateManager {
    private GlStateManager() {}

    public static void func_179131_c(float r, float g, float b, float a) {}
    public static void func_179140_f() {}
    public static void func_179097_i() {}
    public static void func_179126_j() {}

    public static void func_179109_b(float x, float y, float z) {
        // Only x and y are applied and z is ignored, unlike GL translation.
        if (Minecraft.func_71410_x().canvas != null) Minecraft.func_71410_x().canvas.translate(x, y);
    }
}
