// Stand-in of Minecraft 1.12.2: a village, given by its centre and radius by whoever builds the world.
package net.minecraft.village;

import net.minecraft.util.math.*;

public class Village {
    private final BlockPos center;
    private final int radius;

    public Village(BlockPos center, int radius) { this.center = center; this.radius = radius; }

    public BlockPos func_180608_a() { return center; }
    public int func_75568_b() { return radius; }
}
