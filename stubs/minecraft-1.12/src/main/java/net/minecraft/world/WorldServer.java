// Stand-in of Minecraft 1.12.2: the server's world; block changes and tile updates go out to the client.
package net.minecraft.world;

import java.util.*;
import net.minecraft.block.state.*;
import net.minecraft.entity.*;
import net.minecraft.nbt.*;
import net.minecraft.network.play.server.*;
import net.minecraft.server.*;
import net.minecraft.tileentity.*;
import net.minecraft.util.math.*;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /**
     * Always queues the task, unlike Minecraft, which runs it at once when called on the server
     * thread.
     */
    public void func_152344_a(Runnable task) { server.tasks.add(task); }

    public Entity func_175733_a(UUID uuid) {
        for (Entity e : field_72996_f) if (e.func_110124_au().equals(uuid)) return e;
        return null;
    }

    @Override public boolean func_175656_a(BlockPos pos, IBlockState state) {
        super.func_175656_a(pos, state);
        TileEntity tile = func_175625_s(pos);
        NBTTagCompound tag = tile == null ? null : tile.func_189517_E_();
        server.toClients(mc -> {
            mc.field_71441_e.func_175656_a(pos, state);
            TileEntity copy = mc.field_71441_e.func_175625_s(pos);
            if (copy != null && tag != null) copy.handleUpdateTag(tag);
        });
        return true;
    }

    @Override public void func_184138_a(BlockPos pos, IBlockState old, IBlockState now, int flags) {
        TileEntity tile = func_175625_s(pos);
        SPacketUpdateTileEntity packet = tile == null ? null : tile.func_189518_D_();
        if (packet == null) return;
        SPacketUpdateTileEntity sent = new SPacketUpdateTileEntity(pos, 0, packet.func_148857_g().func_74737_b());
        server.toClients(mc -> {
            TileEntity copy = mc.field_71441_e.func_175625_s(pos);
            if (copy != null) copy.onDataPacket(mc.connection, sent);
        });
    }
}
