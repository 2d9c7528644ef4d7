// Stand-in of Minecraft 1.12.2: a block state (each stand-in block has one).
package net.minecraft.block.state;

import net.minecraft.block.*;

public interface IBlockState {
    Block func_177230_c();
}
