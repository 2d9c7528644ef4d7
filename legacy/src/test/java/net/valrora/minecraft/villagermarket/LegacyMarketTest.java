/*
 * Holds the helpers shared by both legacy test classes and tests the 1.12.2 start and the market.
 * village starts a game, adds a village of radius 32 at the origin, places the market at (2, 64,
 * 2) and puts the player three blocks south of it. villager and trade spawn villagers with the
 * given recipes, and ticks and count advance time and tally inventory items. The tests check
 * registration, a full open-and-buy loop through clicks, and the container's rules for closed
 * windows, villagers outside the village, shared cost pools and full inventories.
 */
package net.valrora.minecraft.villagermarket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.Village;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry.VillagerProfession;

/** The 1.12.2 start and the market, from the stand-in's start. */
class LegacyMarketTest {
    static final BlockPos MARKET = new BlockPos(2, 64, 2);

    static EntityVillager villager(World world, double x, double z, String profession, MerchantRecipe... offers) {
        EntityVillager v = new EntityVillager(world);
        v.setProfession(new VillagerProfession(profession));
        v.func_70107_b(x, 65, z);
        // Each recipe is appended to the list func_70934_b(null) returns, before the villager
        // joins the world.
        for (MerchantRecipe r : offers) v.func_70934_b(null).add(r);
        world.func_72838_d(v);
        return v;
    }

    static MerchantRecipe trade(Item cost, int n, Item costB, int m, Item result, int maxUses) {
        // A null second cost becomes field_190927_a, and each trade starts at 0 uses with maxUses
        // as given.
        return new MerchantRecipe(new ItemStack(cost, n), costB == null ? ItemStack.field_190927_a : new ItemStack(costB, m), new ItemStack(result), 0, maxUses);
    }

    /** A village around (0, 64, 0) with a market, the player beside it. */
    static Minecraft village() {
        Minecraft mc = Minecraft.start();
        // Radius 32 around the origin, so a villager at x 40.5 falls outside it, as the far
        // farmers do.
        mc.server.world.func_175714_ae().villages.add(new Village(new BlockPos(0, 64, 0), 32));
        mc.server.world.func_175656_a(MARKET, VillagerMarket.MARKET.func_176223_P());
        mc.moveTo(2.5, 65, 5.5);
        return mc;
    }

    static void ticks(Minecraft mc, int n) {
        for (int i = 0; i < n; i++) mc.runTick();
    }

    static int count(EntityPlayerMP player, Item item) {
        return player.field_71071_by.field_70462_a.stream().filter(s -> s.func_77973_b() == item).mapToInt(ItemStack::func_190916_E).sum();
    }

    @Test
    void startLoadsTheModOnForge() {
        Minecraft.start();
        assertSame(VillagerMarket.MARKET, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagermarket:villager_market")));
        assertSame(VillagerMarket.AUTOMATON, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("villagermarket:market_automaton")));
        for (String id : new String[] {"villager_market", "market_automaton"})
            assertSame(VillagerMarket.TAB, ForgeRegistries.ITEMS.getValue(new ResourceLocation("villagermarket", id)).func_77640_w());
        assertEquals("Villager Market", VillagerMarket.TAB.func_78024_c());
        assertSame(AutomatonTile.class, TileEntity.REGISTRY.get(new ResourceLocation("villagermarket:market_automaton")));
        assertInstanceOf(MarketGuiHandler.class, NetworkRegistry.INSTANCE.guiHandler(VillagerMarket.instance));
        assertEquals(3, NetworkRegistry.INSTANCE.channels.get("villagermarket").messages().size());
        assertTrue(MinecraftForge.EVENT_BUS.handlers().stream().anyMatch(m -> m.getDeclaringClass() == StallFacing.class));
    }

    @Test
    void rightClickOpensTheMarketAndBuys() throws IOException {
        Minecraft mc = village();
        World world = mc.server.world;
        EntityVillager farmer = villager(world, 6.5, 6.5, "minecraft:farmer", trade(Items.WHEAT, 20, null, 0, Items.EMERALD, 12));
        // The librarian's two offers plus the near farmer's one make three listed, and the farmer
        // at x 40.5 is left out.
        villager(world, -4.5, 3.5, "minecraft:librarian", trade(Items.EMERALD, 1, Items.PAPER, 4, Items.BREAD, 8),
            trade(Items.PAPER, 24, null, 0, Items.EMERALD, 4));
        villager(world, 40.5, 0.5, "minecraft:farmer", trade(Items.WHEAT, 1, null, 0, Items.EMERALD, 99)); // outside the village
        mc.serverPlayer.field_71071_by.field_70462_a.set(0, new ItemStack(Items.WHEAT, 64));
        mc.runTick();
        mc.rightClick(MARKET);
        ticks(mc, 2);

        MarketScreen screen = assertInstanceOf(MarketScreen.class, mc.field_71462_r);
        List<MarketOffer> offers = ((MarketContainer) screen.field_147002_h).offers;
        assertEquals(3, offers.size());
        assertEquals("minecraft:farmer", offers.get(0).group);
        // The panel origin is (85, 30); the first row is at y 18 + 5 inside it and the x 1 button
        // at (170, 160).
        mc.click(85 + 110, 30 + 18 + 5); // the first offer row
        File png = new File("target/market.png");
        ImageIO.write(mc.render(), "png", png);
        assertTrue(png.length() > 0);
        mc.click(85 + 170, 30 + 160); // x 1
        ticks(mc, 2);

        // One buy: 64 - 20 = 44 wheat, one emerald, one use on the farmer and one orb at the
        // player.
        assertEquals(44, count(mc.serverPlayer, Items.WHEAT));
        assertEquals(1, count(mc.serverPlayer, Items.EMERALD));
        assertEquals(1, farmer.func_70934_b(null).get(0).func_180321_e());
        assertEquals(1, world.func_72872_a(EntityXPOrb.class, mc.serverPlayer.func_174813_aQ()).size());
        assertEquals(1, offers.get(0).recipe.func_180321_e()); // the refreshed list reached the screen

        // A frame comes first, so the buttons are set up before the click.
        mc.render();
        mc.click(85 + 170, 30 + 160); // x 1 again: the selection survived the refresh
        ticks(mc, 2);
        // 44 - 20 = 24 after the second buy.
        assertEquals(24, count(mc.serverPlayer, Items.WHEAT));
    }

    @Test
    void purchaseRules() {
        Minecraft mc = village();
        World world = mc.server.world;
        EntityPlayerMP player = mc.serverPlayer;
        EntityVillager farmer = villager(world, 6.5, 6.5, "minecraft:farmer", trade(Items.WHEAT, 2, Items.WHEAT, 3, Items.EMERALD, 12));
        EntityVillager far = villager(world, 40.5, 0.5, "minecraft:farmer", trade(Items.WHEAT, 1, null, 0, Items.EMERALD, 12));
        player.field_71071_by.field_70462_a.set(0, new ItemStack(Items.WHEAT, 10));
        mc.rightClick(MARKET);
        ticks(mc, 2);
        // The current window id is kept so that a buy can be replayed after the screen is closed
        // and the market reopened.
        int oldWindow = player.field_71070_bA.field_75152_c;
        MarketOffer offer = ((MarketContainer) ((MarketScreen) mc.field_71462_r).field_147002_h).offers.get(0);

        // a request from a window that was closed is dropped
        mc.func_147108_a(null);
        mc.rightClick(MARKET);
        ticks(mc, 2);
        // The old id no longer matches the open container, so the wheat stays at 10.
        MarketNetwork.buy(oldWindow, offer, 1);
        ticks(mc, 2);
        assertEquals(10, count(player, Items.WHEAT));

        MarketContainer menu = (MarketContainer) player.field_71070_bA;
        // a villager outside the village bounds is neither listed nor sold from
        assertTrue(menu.scan(player).stream().noneMatch(o -> o.villager == far.func_145782_y()));
        assertEquals(0, menu.buy(player, far.func_145782_y(), 0, 1));
        // both costs of one item draw on one pool: 10 wheat pay 2 trades of 2 + 3
        assertEquals(2, menu.buy(player, farmer.func_145782_y(), 0, 5));
        assertEquals(0, count(player, Items.WHEAT));

        // with no room left the result is dropped at the player
        for (int i = 1; i < 36; i++) player.field_71071_by.field_70462_a.set(i, new ItemStack(Items.PAPER, 64));
        player.field_71071_by.field_70462_a.set(0, new ItemStack(Items.WHEAT, 64));
        assertEquals(1, menu.buy(player, farmer.func_145782_y(), 0, 1));
        // 64 - 5 = 59 wheat after the one trade.
        assertEquals(59, count(player, Items.WHEAT));
        List<EntityItem> dropped = world.func_72872_a(EntityItem.class, player.func_174813_aQ().func_186662_g(2));
        // The entity dropped within 2 blocks of the player's box holds the emerald.
        assertEquals(Items.EMERALD, dropped.get(0).func_92059_d().func_77973_b());
    }
}
