// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: a block's tile entity, its NBT, update tag and capabilities.
package net.minecraft.tileentity;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.network.*;
import net.minecraft.network.play.server.*;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.world.*;
import net.minecraftforge.common.capabilities.*;

public class TileEntity {
    public static final Map<ResourceLocation, Class<? extends TileEntity>> REGISTRY = new LinkedHashMap<>();

    protected World field_145850_b;
    protected BlockPos field_174879_c = new BlockPos(0, 0, 0);
    private boolean invalid;

    public World func_145831_w() { return field_145850_b; }
    public void func_145834_a(World world) { field_145850_b = world; }
    public BlockPos func_174877_v() { return field_174879_c; }
    public void func_174878_a(BlockPos pos) { field_174879_c = pos; }
    public boolean func_145837_r() { return invalid; }
    public void func_145843_s() { invalid = true; }
    public void func_145829_t() { invalid = false; }
    /**
     * Empty here; Minecraft marks the chunk as changed and updates comparators.
     */
    public void func_70296_d() {}

    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        REGISTRY.forEach((id, type) -> { if (type == getClass()) tag.func_74778_a("id", id.toString()); });
        tag.func_74768_a("x", field_174879_c.func_177958_n());
        tag.func_74768_a("y", field_174879_c.func_177956_o());
        tag.func_74768_a("z", field_174879_c.func_177952_p());
        return tag;
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_174879_c = new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
    }

    /**
     * Calls the overridable writeToNBT, so subclass data is included; Minecraft's default update
     * tag holds only the id and position.
     */
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }
    public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }
    public SPacketUpdateTileEntity func_189518_D_() { return null; }
    public void onDataPacket(NetworkManager network, SPacketUpdateTileEntity packet) {}
    public boolean hasCapability(Capability<?> cap, EnumFacing face) { return false; }
    public <T> T getCapability(Capability<T> cap, EnumFacing face) { return null; }
}
