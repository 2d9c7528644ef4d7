// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: an item type.
package net.minecraft.item;

import java.util.*;
import net.minecraft.block.*;
import net.minecraft.creativetab.*;
import net.minecraftforge.registries.*;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    static final Map<Block, Item> BLOCK_ITEMS = new HashMap<>();
    public int maxStackSize = 64;

    /**
     * Gives null for a block with no item, where Minecraft gives the air item.
     */
    public static Item func_150898_a(Block block) { return BLOCK_ITEMS.get(block); }
    public String func_77658_a() { return "item." + getRegistryName().func_110623_a(); }
    public CreativeTabs func_77640_w() { return null; }
}
