// Stand-in of Minecraft 1.12.2: the packet carrying a tile entity's update tag to clients.
package net.minecraft.network.play.server;

import net.minecraft.nbt.*;
import net.minecraft.util.math.*;

public class SPacketUpdateTileEntity {
    private final BlockPos pos;
    private final NBTTagCompound tag;

    public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound tag) { this.pos = pos; this.tag = tag; }

    public NBTTagCompound func_148857_g() { return tag; }
}
