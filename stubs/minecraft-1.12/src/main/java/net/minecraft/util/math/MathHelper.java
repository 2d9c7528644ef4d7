// Stand-in of Minecraft 1.12.2: math helpers.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {}

    public static int func_76128_c(double d) { return (int) Math.floor(d); }
}
