/*
 * Drives the market and the automaton end to end on a client load. Each test builds a fresh
 * server, overworld, survival player and client, then places a block with villagers nearby. It
 * clicks the screen the server opened, ticks the client, and checks both the server-side state and
 * the client's menu. Clicks are given in pixels from the centred panel's top-left corner, so they
 * depend on the screen layouts.
 */
package net.valrora.minecraft.villagermarket.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.block.entity.RedstoneMode;
import net.valrora.minecraft.villagermarket.client.MarketAutomatonScreen;
import net.valrora.minecraft.villagermarket.client.VillagerMarketScreen;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The market and the automaton on NeoForge: what crosses goes through NeoForge's menu buffer, payload registrar and distributors. */
class NeoForgeJobsTest {
  /**
   * Where each test places the block it uses, near the player placed at (0.5, 64, 0.5).
   */
  private static final BlockPos MACHINE = new BlockPos(0, 64, 2);
  private MinecraftServer server;
  private ServerLevel level;
  private ServerPlayer player;
  private Minecraft client;

  /**
   * The mod is loaded once for the class on the client side, so client screens and handlers exist;
   * each test then gets a fresh world.
   */
  @BeforeAll
  static void start() throws Exception {
    Launcher.load(Dist.CLIENT);
  }

  @BeforeEach
  void world() {
    server = new MinecraftServer();
    level = server.overworld();
    player = server.placeNewPlayer(GameType.SURVIVAL, 0.5, 64, 0.5);
    client = new Minecraft(server, player);
  }

  /**
   * Spawns a villager at (x + 0.5, 64, 6.5) with its HOME memory on the block it stands in and the
   * given offer as its only one; x sets how far apart villagers are.
   */
  private Villager villager(int x, MerchantOffer offer) {
    Villager villager = EntityTypes.VILLAGER.create(level);
    villager.setPos(x + 0.5, 64, 6.5);
    villager.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(level.dimension(), new BlockPos(x, 64, 6)));
    MerchantOffers offers = new MerchantOffers();
    offers.add(offer);
    villager.setOffers(offers);
    level.addFreshEntity(villager);
    return villager;
  }

  /**
   * Costs the given emeralds for one bread, with no second cost, 0 uses of a maximum 4 and 1
   * experience per trade, so one purchase leaves 3 uses.
   */
  private static MerchantOffer bread(int emeralds) {
    return new MerchantOffer(new ItemCost(Items.EMERALD, emeralds), Optional.empty(), new ItemStack(Items.BREAD), 0, 4, 1, 0, 0);
  }

  /** Uses the block from the client, then lets the server open it and the client show it. */
  private Screen use(Block block) {
    // The hit is on the block's top face at its centre; one client tick lets the server's open
    // reach the client before the current screen is read.
    level.setBlockAndUpdate(MACHINE, block.defaultBlockState());
    client.gameMode.useItemOn(client.player, new BlockHitResult(Vec3.atCenterOf(MACHINE), Direction.UP, MACHINE, false));
    client.tick();
    return client.gui.screen();
  }

  @Test
  void marketOpensBuysOnceAndRefreshes() {
    Villager baker = villager(3, bread(1));
    villager(400, bread(1));
    // Two emeralds: after one purchase at 1 each, one is left.
    player.getInventory().add(new ItemStack(Items.EMERALD, 2));

    VillagerMarketScreen screen = assertInstanceOf(VillagerMarketScreen.class, use(ModContent.marketBlock()));
    // The opening buffer carried the village's offers only, not those of the villager 400 blocks away.
    List<ListedOffer> offers = screen.getMenu().offers();
    assertEquals(1, offers.size());
    assertEquals(baker.getId(), offers.get(0).villagerId());

    // Select the offer, then x 1: the Trade payload reaches the server and the refreshed Offers come back.
    int top = (screen.height - 180) / 2;
    // The first click lands on the first offer row and the second on the x 1 button; both are
    // offsets from the panel centred on a 256 x 180 image.
    screen.mouseClicked(new MouseButtonEvent((screen.width - 256) / 2 + 110, top + 25, 0), false);
    screen.mouseClicked(new MouseButtonEvent((screen.width - 256) / 2 + 170, top + 160, 0), false);
    client.tick();
    client.tick();
    assertEquals(1, baker.getOffers().get(0).getUses());
    assertEquals(1, count(Items.EMERALD));
    assertEquals(1, count(Items.BREAD));
    // The offer's 1 experience must have dropped as an orb within a block of the player.
    assertFalse(level.getEntitiesOfClass(ExperienceOrb.class, new AABB(player.blockPosition()).inflate(1)).isEmpty());
    // The refreshed list shows 4 maximum uses minus the 1 just made.
    assertEquals(3, screen.getMenu().offers().get(0).usesLeft());
  }

  @Test
  void automatonSelectRedstoneAndSimilarAreAnsweredToTheScreen() {
    villager(3, bread(1));
    MarketAutomatonScreen screen = assertInstanceOf(MarketAutomatonScreen.class, use(ModContent.automatonBlock()));
    MarketAutomatonMenu menu = screen.getMenu();
    MarketAutomatonBlockEntity machine = (MarketAutomatonBlockEntity) level.getBlockEntity(MACHINE);
    assertEquals(1, menu.offers().size());

    // Clicking the offer arms it on the block; the Recipe answer arms the client's menu.
    int top = (screen.height - 233) / 2;
    // The automaton panel is 256 x 233, centred like the market's.
    int left = (screen.width - 256) / 2;
    screen.mouseClicked(new MouseButtonEvent(left + 110, top + 30, 0), false);
    client.tick();
    client.tick();
    assertTrue(machine.costA().is(Items.EMERALD));
    assertTrue(menu.costA().is(Items.EMERALD) && menu.result().is(Items.BREAD));

    // The redstone button and Similar go through their payloads; Mode and SimilarState answer them.
    screen.mouseClicked(new MouseButtonEvent(left + 230, top + 110, 0), false);
    screen.mouseClicked(new MouseButtonEvent(left + 210, top + 110, 0), false);
    client.tick();
    client.tick();
    // One click of the redstone button leaves both the block entity and the client's menu at
    // POWERED.
    assertEquals(RedstoneMode.POWERED, machine.redstone());
    assertEquals(RedstoneMode.POWERED, menu.redstone());
    assertTrue(machine.similar() && menu.similar());
  }

  /**
   * Sums the stacks of the item over inventory slots 0 to 35, the hotbar and main grid, leaving
   * out armour and offhand.
   */
  private int count(net.minecraft.world.item.Item item) {
    int total = 0;
    for (int slot = 0; slot < 36; slot++) {
      ItemStack stack = player.getInventory().getItem(slot);
      if (stack.is(item)) total += stack.getCount();
    }
    return total;
  }
}
