// Stand-in of Minecraft 1.12.2: an experience orb.
package net.minecraft.entity.item;

import net.minecraft.entity.*;
import net.minecraft.world.*;

public class EntityXPOrb extends Entity {
    private int value;

    public EntityXPOrb(World world) { super(world); func_70105_a(0.5F, 0.5F); }

    public EntityXPOrb(World world, double x, double y, double z, int value) {
        this(world);
        // Starts still, where Minecraft gives a new orb random motion.
        func_70107_b(x, y, z);
        this.value = value;
    }

    public int func_70526_d() { return value; }
}
