// Stand-in of Minecraft 1.12.2: a mob with a navigator.
package net.minecraft.entity;

import net.minecraft.pathfinding.*;
import net.minecraft.world.*;

public abstract class EntityLiving extends EntityLivingBase {
    private final PathNavigate navigator = new PathNavigate(this);

    public EntityLiving(World world) { super(world); }

    public PathNavigate func_70661_as() { return navigator; }

    /**
     * Skips vanilla's AI and movement here and only steps the navigator.
     */
    @Override public void func_70071_h_() {
        super.func_70071_h_();
        navigator.func_75501_e();
    }
}
