/*
 * Block that owns an AutomatonTile. Right-clicking it on the server opens the market GUI and
 * starts sending state to the player. Breaking it releases the stored orbs and drops the three
 * machine slots, then runs the normal break handling.
 */
package net.valrora.minecraft.villagermarket;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

final class AutomatonBlock extends Block {

    AutomatonBlock(CreativeTabs tab) {
        // Makes a wooden block with hardness 3 that an axe of any tier can mine.
        super(Material.field_151575_d);
        setRegistryName("villagermarket", "market_automaton");
        func_149663_c("villagermarket_market_automaton");
        func_149711_c(3.0F);
        setHarvestLevel("axe", 0);
        func_149647_a(tab);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new AutomatonTile();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float x, float y, float z) {
        // Only the server player opens the GUI. True is returned on both sides, so the click is
        // consumed either way.
        if (player instanceof EntityPlayerMP) {
            player.openGui(VillagerMarket.instance, MarketGuiHandler.AUTOMATON, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            // Watching starts only after the container is open, so the first state goes out at
            // once. Later updates come from the container's regular change check.
            if (player.field_71070_bA instanceof AutomatonContainer) ((AutomatonContainer) player.field_71070_bA).startWatching();
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity tile = world.func_175625_s(pos);
        // Drops happen only on the server, and before the superclass call, while the tile can
        // still be read.
        if (!world.field_72995_K && tile instanceof AutomatonTile) {
            AutomatonTile machine = (AutomatonTile) tile;
            machine.releaseOrbs(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5);
            // Each of the three slots is emptied by a real extraction of up to 64 items, so the
            // items leave the handler as they are spawned.
            for (int i = 0; i < 3; i++)
                InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                    machine.items.extractItem(i, 64, false));
        }
        super.func_180663_b(world, pos, state);
    }
}
