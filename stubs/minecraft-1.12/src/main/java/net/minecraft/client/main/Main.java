// Stand-in of the Minecraft 1.12.2 client launcher with Forge: loads the mods, opens a world, ticks it and prints
// what the mods registered.
package net.minecraft.client.main;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class Main {
    private Main() {}

    public static void main(String[] args) {
        Minecraft mc = Minecraft.start();
        for (int i = 0; i < 20; i++) mc.runTick();
        Loader.MODS.forEach((id, mod) -> System.out.println("mod " + id + ": " + mod.getClass().getName()));
        for (Block b : ForgeRegistries.BLOCKS.getValuesCollection())
            if (!b.getRegistryName().func_110624_b().equals("minecraft"))
                System.out.println("block " + b.getRegistryName() + " \"" + I18n.func_135052_a(b.func_149739_a() + ".name") + "\"");
        for (Item i : ForgeRegistries.ITEMS.getValuesCollection())
            if (!i.getRegistryName().func_110624_b().equals("minecraft"))
                System.out.println("item " + i.getRegistryName() + " in tab " + (i.func_77640_w() == null ? "none" : i.func_77640_w().func_78024_c()));
        for (CreativeTabs tab : CreativeTabs.TABS) System.out.println("creative tab \"" + tab.func_78024_c() + "\", icon " + tab.func_78016_d());
        for (Map.Entry<ResourceLocation, Class<? extends TileEntity>> e : TileEntity.REGISTRY.entrySet())
            System.out.println("tile entity " + e.getKey() + ": " + e.getValue().getName());
        NetworkRegistry.INSTANCE.guiHandlers.forEach((mod, h) -> System.out.println("GUI handler of " + mod.getClass().getSimpleName() + ": " + h.getClass().getName()));
        for (SimpleNetworkWrapper ch : NetworkRegistry.INSTANCE.channels.values())
            ch.messages().forEach((key, type) -> System.out.println("channel " + ch.name + " message " + key + " " + type.getSimpleName()));
        MinecraftForge.EVENT_BUS.handlers().forEach(m -> System.out.println("client event subscriber "
            + m.getDeclaringClass().getSimpleName() + "." + m.getName() + "(" + m.getParameterTypes()[0].getSimpleName() + ")"));
        System.out.println("world opened and ticked 20 times; " + mc.server.world.field_72996_f.size() + " entities");
    }
}
