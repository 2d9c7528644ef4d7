// Stand-in of Minecraft 1.12.2: the item that places a block.
package net.minecraft.item;

import net.minecraft.block.*;
import net.minecraft.creativetab.*;

public class ItemBlock extends Item {
    public final Block block;

    public ItemBlock(Block block) { this.block = block; BLOCK_ITEMS.put(block, this); }

    @Override public String func_77658_a() { return block.func_149739_a(); }
    @Override public CreativeTabs func_77640_w() { return block.func_149708_J(); }
}
