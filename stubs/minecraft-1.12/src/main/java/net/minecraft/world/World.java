// Stand-in of Minecraft 1.12.2: a world of block states, tile entities and entities (all loaded; no physics).
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import net.minecraft.block.state.*;
import net.minecraft.entity.*;
import net.minecraft.init.*;
import net.minecraft.tileentity.*;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.village.*;

public abstract class World {
    public final boolean field_72995_K;
    public final List<Entity> field_72996_f = new ArrayList<>();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new LinkedHashMap<>();
    private final VillageCollection villages = new VillageCollection();

    protected World(boolean remote) { field_72995_K = remote; }

    public IBlockState func_180495_p(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.field_150350_a.func_176223_P()); }

    /** Replaces the block: the old block's breakBlock runs first, the new block's tile entity is made. */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        // Unlike Minecraft, this never runs the new block's onBlockAdded, sends no neighbour
        // updates, and returns true even when the state is unchanged.
        IBlockState old = func_180495_p(pos);
        if (old.func_177230_c() != state.func_177230_c()) old.func_177230_c().func_180663_b(this, pos, old);
        if (state.func_177230_c() == Blocks.field_150350_a) blocks.remove(pos);
        else blocks.put(pos, state);
        if (state.func_177230_c().hasTileEntity(state) && func_175625_s(pos) == null)
            func_175690_a(pos, state.func_177230_c().createTileEntity(this, state));
        return true;
    }

    public boolean func_175698_g(BlockPos pos) { return func_175656_a(pos, Blocks.field_150350_a.func_176223_P()); }
    public TileEntity func_175625_s(BlockPos pos) { return tiles.get(pos); }

    public void func_175690_a(BlockPos pos, TileEntity tile) {
        func_175713_t(pos);
        tile.func_145834_a(this);
        tile.func_174878_a(pos);
        tile.func_145829_t();
        tiles.put(pos, tile);
    }

    public void func_175713_t(BlockPos pos) {
        TileEntity tile = tiles.remove(pos);
        if (tile != null) tile.func_145843_s();
    }

    /**
     * Always true here, as every position counts as loaded; Minecraft checks the chunk.
     */
    public boolean func_175667_e(BlockPos pos) { return true; }

    /** Powered when a neighbouring block is a redstone power source. */
    public boolean func_175640_z(BlockPos pos) {
        // Any neighbour reporting isPowerSource counts, whatever its signal; Minecraft asks each
        // neighbour for its power on that side and needs more than zero.
        for (EnumFacing f : EnumFacing.values()) if (func_180495_p(pos.func_177972_a(f)).func_177230_c().isPowerSource()) return true;
        return false;
    }

    /** Whether a solid block's full cube meets the box. */
    public boolean func_184143_b(AxisAlignedBB box) {
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x <= MathHelper.func_76128_c(box.field_72336_d); x++)
            for (int y = MathHelper.func_76128_c(box.field_72338_b); y <= MathHelper.func_76128_c(box.field_72337_e); y++)
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z <= MathHelper.func_76128_c(box.field_72334_f); z++)
                    if (func_180495_p(new BlockPos(x, y, z)).func_177230_c().material.solid
                        && box.func_72326_a(new AxisAlignedBB(x, y, z, x + 1, y + 1, z + 1))) return true;
        return false;
    }

    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        return field_72996_f.add(entity);
    }

    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (!type.isInstance(e) || e.field_70128_L || !e.func_174813_aQ().func_72326_a(box)) continue;
            T t = type.cast(e);
            if (filter == null || filter.test(t)) found.add(t);
        }
        return found;
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) { return func_175647_a(type, box, null); }
    public VillageCollection func_175714_ae() { return villages; }
    /**
     * Empty here; Minecraft hands it to the world's listeners, which resend or redraw the block.
     */
    public void func_184138_a(BlockPos pos, IBlockState old, IBlockState now, int flags) {}

    /** One game tick: entities, then ticking tile entities. */
    public void tick() {
        for (Entity e : new ArrayList<>(field_72996_f)) if (!e.field_70128_L) e.func_70071_h_();
        field_72996_f.removeIf(e -> e.field_70128_L);
        for (TileEntity t : new ArrayList<>(tiles.values())) if (t instanceof ITickable && !t.func_145837_r()) ((ITickable) t).func_73660_a();
    }
}
