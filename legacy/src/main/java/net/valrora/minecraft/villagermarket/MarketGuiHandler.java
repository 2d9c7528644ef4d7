/*
 * Answers Forge's GUI requests by id. For MarketBlock.GUI both sides build a MarketContainer at
 * the coordinates, and the client wraps it in a MarketScreen. For AUTOMATON the server needs an
 * AutomatonTile at the position, while the client builds its container with a null tile.
 */
package net.valrora.minecraft.villagermarket;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/** Containers on the server, screens on the client; the client's automaton container has no tile. */
final class MarketGuiHandler implements IGuiHandler {
    static final int AUTOMATON = 6;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        if (id == MarketBlock.GUI) return new MarketContainer(world, pos);
        TileEntity tile = world.func_175625_s(pos);
        // An unknown id, or an automaton id with no AutomatonTile there, yields null and nothing
        // opens.
        return id == AUTOMATON && tile instanceof AutomatonTile ? new AutomatonContainer(player, (AutomatonTile) tile) : null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == MarketBlock.GUI) return new MarketScreen(new MarketContainer(world, new BlockPos(x, y, z)));
        return id == AUTOMATON ? new AutomatonScreen(new AutomatonContainer(player, null)) : null;
    }
}
