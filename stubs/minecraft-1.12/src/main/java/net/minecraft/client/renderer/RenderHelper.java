// Stand-in of Minecraft 1.12.2: item lighting (nothing to do without 3D).
package net.minecraft.client.renderer;

public final class RenderHelper {
    private RenderHelper() {}

    public static void func_74520_c() {}
    public static void func_74518_a() {}
}
