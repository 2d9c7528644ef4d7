// Stand-in of Minecraft 1.12.2: the vanilla items the stand-in needs (redstone, and trade goods for its worlds).
package net.minecraft.init;

import net.minecraft.item.*;
import net.minecraftforge.fml.common.registry.*;

public final class Items {
    private Items() {}

    public static final Item field_151137_ax = register("redstone");
    public static final Item EMERALD = register("emerald");
    public static final Item WHEAT = register("wheat");
    public static final Item BREAD = register("bread");
    public static final Item PAPER = register("paper");

    private static Item register(String name) {
        Item item = new Item().setRegistryName("minecraft", name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
