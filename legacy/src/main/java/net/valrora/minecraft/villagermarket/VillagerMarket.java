/*
 * Creates the 1.12.2 mod's tab and both blocks as static fields when the class loads. In preInit
 * it registers each block with an ItemBlock of the same registry name, the automaton tile id, the
 * GUI handler and MarketNetwork's channel.
 */
package net.valrora.minecraft.villagermarket;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;

/** The Minecraft 1.12.2 version's mod class: registers both blocks, their items, the tile, the GUI handler and the channel. */
@Mod(modid = "villagermarket", name = "Villager Market", version = "1.0.0")
public final class VillagerMarket {
    @Mod.Instance("villagermarket")
    public static VillagerMarket instance;

    /**
     * The tab reads MARKET only when its icon method runs, so declaring TAB before MARKET works
     * even though both block constructors take TAB.
     */
    static final CreativeTabs TAB = new CreativeTabs("villagermarket") {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(MARKET);
        }
    };
    static final Block MARKET = new MarketBlock(TAB);
    static final Block AUTOMATON = new AutomatonBlock(TAB);

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        for (Block block : new Block[] {MARKET, AUTOMATON}) {
            ForgeRegistries.BLOCKS.register(block);
            ForgeRegistries.ITEMS.register(new ItemBlock(block).setRegistryName(block.getRegistryName()));
        }
        GameRegistry.registerTileEntity(AutomatonTile.class, new ResourceLocation("villagermarket", "market_automaton"));
        // The handler is keyed by instance, the same object MarketBlock passes to openGui, so the
        // two must be the same mod instance.
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new MarketGuiHandler());
        MarketNetwork.register();
    }
}
