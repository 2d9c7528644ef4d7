// Stand-in of Minecraft 1.12.2 with Forge 1.12.2: an item type.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    static final Map<Block, Item> BLOCK_ITEMS = new HashMap<>();
    public int maxStackSize = 64;

    public static Item func_150898_a(Block block) { return BLOCK_ITEMS.get(block); }
    public String func_77658_a() { return "item." + getRegistryName().func_110623_a(); }
    public CreativeTabs func_77640_w() { return null; }
}
