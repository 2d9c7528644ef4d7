// Stand-in of Minecraft 1.12.2: the vanilla blocks the stand-in needs.
package net.minecraft.init;

import net.minecraft.block.*;
import net.minecraft.block.material.*;
import net.minecraft.item.*;
import net.minecraftforge.fml.common.registry.*;

public final class Blocks {
    private Blocks() {}

    public static final Block field_150350_a = register("air", new Block(Material.AIR)); // air
    public static final Block field_150429_aA = register("redstone_torch", new Block(Material.CIRCUITS) {
        @Override public boolean isPowerSource() { return true; }
    });

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(block.setRegistryName("minecraft", name).func_149663_c(name));
        // Air gets no item here, where Minecraft registers an air item for it.
        if (block.material != Material.AIR) ForgeRegistries.ITEMS.register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
        return block;
    }
}
