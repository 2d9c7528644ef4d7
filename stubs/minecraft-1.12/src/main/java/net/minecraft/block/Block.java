// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: a block type and its hooks.
package net.minecraft.block;

import net.minecraft.block.material.*;
import net.minecraft.block.state.*;
import net.minecraft.creativetab.*;
import net.minecraft.entity.player.*;
import net.minecraft.tileentity.*;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.world.*;
import net.minecraftforge.registries.*;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public final Material material;
    private final IBlockState state = () -> this;
    private String name = "null";
    private CreativeTabs tab;

    public Block(Material material) { this.material = material; }

    public Block func_149663_c(String name) { this.name = name; return this; }
    public String func_149739_a() { return "tile." + name; }
    /**
     * Ignores the hardness; Minecraft stores it as the block's hardness.
     */
    public Block func_149711_c(float hardness) { return this; }
    /**
     * Records nothing; Forge stores the harvest tool and level.
     */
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
