/*
 * Builds the market block as villagermarket:villager_market, harvested with an axe of level 0 or
 * more. Using it does something only for a server player: the market opens at the block's
 * coordinates, and the resulting MarketContainer is handed to MarketNetwork.refresh so that the
 * first offers go out right after opening.
 */
package net.valrora.minecraft.villagermarket;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The Villager Market block: using it opens the market on the server and sends the first offers. */
final class MarketBlock extends Block {
    /**
     * MarketGuiHandler matches this id to build MarketContainer and MarketScreen, and it must stay
     * distinct from MarketGuiHandler.AUTOMATON, which is 6.
     */
    static final int GUI = 5;

    MarketBlock(CreativeTabs tab) {
        super(Material.field_151575_d);
        setRegistryName("villagermarket", "villager_market");
        func_149663_c("villagermarket_villager_market");
        func_149711_c(2.5F);
        setHarvestLevel("axe", 0);
        func_149647_a(tab);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float x, float y, float z) {
        // A client player skips the whole block, yet the method still returns true on both sides.
        if (player instanceof EntityPlayerMP) {
            player.openGui(VillagerMarket.instance, GUI, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            if (player.field_71070_bA instanceof MarketContainer)
                MarketNetwork.refresh((EntityPlayerMP) player, (MarketContainer) player.field_71070_bA);
        }
        return true;
    }
}
