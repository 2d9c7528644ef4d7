// Stand-in of Minecraft 1.12.2: an entity with id, UUID, position, motion and box (no physics).
package net.minecraft.entity;

import java.util.*;
import net.minecraft.util.math.*;
import net.minecraft.world.*;

public abstract class Entity {
    private static int nextId;

    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70159_w, field_70181_x, field_70179_y;
    public boolean field_70128_L;
    public Entity riding;
    protected final Random field_70146_Z = new Random();
    private float width = 0.6F, height = 1.8F;
    /**
     * Ids here start at 1, while vanilla hands out 0 to the first entity.
     */
    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private String customName = "";
    private AxisAlignedBB box;

    public Entity(World world) { field_70170_p = world; func_70107_b(0, 0, 0); }

    protected void func_70105_a(float width, float height) {
        this.width = width;
        this.height = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
        box = new AxisAlignedBB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public AxisAlignedBB func_174813_aQ() { return box; }
    public int func_145782_y() { return id; }
    public void func_145769_d(int id) { this.id = id; }
    public UUID func_110124_au() { return uuid; }
    public void func_184221_a(UUID uuid) { this.uuid = uuid; }
    public boolean func_70089_S() { return !field_70128_L; }
    public void func_70106_y() { field_70128_L = true; }
    public BlockPos func_180425_c() { return new BlockPos(this); }
    public boolean func_184218_aH() { return riding != null; }
    public boolean func_145818_k_() { return !customName.isEmpty(); }
    public String func_95999_t() { return customName; }
    public void func_96094_a(String name) { customName = name; }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70068_e(Entity e) { return func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v); }

    /** One tick of this entity. */
    public void func_70071_h_() {}
}
