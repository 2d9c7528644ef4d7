// Stand-in of Minecraft 1.12.2: a world's villages.
package net.minecraft.village;

import java.util.*;
import net.minecraft.util.math.*;

public class VillageCollection {
    public final List<Village> villages = new ArrayList<>();

    /** The village with the nearest centre among those whose area, widened by radius, holds pos; or null. */
    public Village func_176056_a(BlockPos pos, int radius) {
        Village best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Village v : villages) {
            BlockPos c = v.func_180608_a();
            double dx = c.func_177958_n() - pos.func_177958_n(), dy = c.func_177956_o() - pos.func_177956_o(), dz = c.func_177952_p() - pos.func_177952_p();
            double d = dx * dx + dy * dy + dz * dz;
            double reach = radius + v.func_75568_b();
            if (d < bestDistance && d <= reach * reach) { best = v; bestDistance = d; }
        }
        return best;
    }
}
