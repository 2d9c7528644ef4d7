// Stand-in of Minecraft 1.12.2: a mob's navigator; walks a straight path to its target (no path finding).
package net.minecraft.pathfinding;

import net.minecraft.entity.*;

public class PathNavigate {
    private final EntityLiving entity;
    private double x, y, z, speed;
    private boolean moving;

    public PathNavigate(EntityLiving entity) { this.entity = entity; }

    public boolean func_75492_a(double x, double y, double z, double speed) {
        this.x = x; this.y = y; this.z = z; this.speed = speed;
        moving = true;
        return true;
    }

    public void func_75499_g() { moving = false; }
    public boolean func_75500_f() { return !moving; }

    /** One step of at most speed blocks towards the target. */
    public void func_75501_e() {
        if (!moving) return;
        double dx = x - entity.field_70165_t, dy = y - entity.field_70163_u, dz = z - entity.field_70161_v;
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double f = d <= speed ? 1 : speed / d;
        entity.func_70107_b(entity.field_70165_t + dx * f, entity.field_70163_u + dy * f, entity.field_70161_v + dz * f);
        if (d <= speed) moving = false;
    }
}
