// Stand-in of the Minecraft 1.12.2 client launcher with Forge: loads the mods, opens a world, ticks it and prints
// what the mods registered.
package net.minecraft.client.main;

import net.minecraft.block.*;
import net.minecraft.client.*;
import net.minecraft.client.resources.*;
import net.minecraft.creativetab.*;
import net.minecraft.item.*;
import net.minecraft.tileentity.*;
import net.minecraftforge.common.*;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.common.network.*;
import net.minecraftforge.fml.common.registry.*;

public final class Main {
    private Main() {}

    private static boolean mod(net.minecraftforge.registries.IForgeRegistryEntry<?> e) {
        return !e.getRegistryName().func_110624_b().equals("minecraft");
    }

    public static void main(String[] args) {
        // Arguments are ignored, where the real launcher parses its options from them, and only 20
        // ticks run, where the real client loops until closed.
        Minecraft mc = Minecraft.start();
        for (int i = 0; i < 20; i++) mc.runTick();
        Loader.MODS.forEach((id, mod) -> System.out.println("mod " + id + ": " + mod.getClass().getName()));
        ForgeRegistries.BLOCKS.getValuesCollection().stream().filter(Main::mod).forEach(b ->
            System.out.println("block " + b.getRegistryName() + " \"" + I18n.func_135052_a(b.func_149739_a() + ".name") + "\""));
        ForgeRegistries.ITEMS.getValuesCollection().stream().filter(Main::mod).forEach(i -> System.out.println("item "
            + i.getRegistryName() + " in tab " + (i.func_77640_w() == null ? "none" : i.func_77640_w().func_78024_c())));
        for (CreativeTabs tab : CreativeTabs.TABS) System.out.println("creative tab \"" + tab.func_78024_c() + "\", icon " + tab.func_78016_d());
        TileEntity.REGISTRY.forEach((id, type) -> System.out.println("tile entity " + id + ": " + type.getName()));
        NetworkRegistry.INSTANCE.guiHandlers.forEach((mod, h) -> System.out.println("GUI handler: " + h.getClass().getName()));
        NetworkRegistry.INSTANCE.channels.forEach((name, ch) -> ch.messages().forEach((key, type) ->
            System.out.println("channel " + name + " message " + key + " " + type.getSimpleName())));
        MinecraftForge.EVENT_BUS.handlers().forEach(m -> System.out.println("client event subscriber "
            + m.getDeclaringClass().getSimpleName() + "." + m.getName() + "(" + m.getParameterTypes()[0].getSimpleName() + ")"));
        System.out.println("world opened and ticked 20 times");
    }
}
