// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: a block type and its hooks.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public final Material material;
    private final IBlockState state = () -> this;
    private String name = "null";
    private CreativeTabs tab;

    public Block(Material material) { this.material = material; }

    public Block func_149663_c(String name) { this.name = name; return this; }
    public String func_149739_a() { return "tile." + name; }
    public Block func_149711_c(float hardness) { return this; }
    public void setHarvestLevel(String tool, int level) {}
    public Block func_149647_a(CreativeTabs tab) { this.tab = tab; return this; }
    public CreativeTabs func_149708_J() { return tab; }
    public IBlockState func_176223_P() { return state; }

    public boolean hasTileEntity(IBlockState state) { return false; }
    public TileEntity createTileEntity(World world, IBlockState state) { return null; }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
                                 EnumFacing side, float x, float y, float z) {
        return false;
    }

    /** Called when the block at pos is replaced; removes its tile entity. */
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (hasTileEntity(state)) world.func_175713_t(pos);
    }

    /** Stand-in: whether this block powers its neighbours with redstone. */
    public boolean isPowerSource() { return false; }
}
