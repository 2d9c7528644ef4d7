/*
 * Drives the market automaton in a fresh MarketWorld for each test, placed three blocks from the
 * market. Librarians are built by hand on the same z row. Some tests click the panel through the
 * client; others call the block entity, the payload handlers and the hopper helpers directly.
 * Together they cover arming an offer by click, the eight-tick trade rhythm and XP collection, and
 * syncing the recipe, redstone mode and Similar to every viewer. They also cover workstation mode,
 * hopper faces, save, load and breaking, the price and output-room limits, and how Similar picks
 * among villagers. JUnit builds a new instance per test, so the fields give each test its own
 * world and machine.
 */
package net.valrora.minecraft.villagermarket.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.storage.TagValueStore;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.block.entity.RedstoneMode;
import net.valrora.minecraft.villagermarket.client.MarketAutomatonScreen;
import net.valrora.minecraft.villagermarket.menu.MachineSlots;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.network.AutomatonPayloads;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;
import org.junit.jupiter.api.Test;

/** The automaton on Fabric: its panel and work, in the tests' world of the started mod with its client. */
class MarketAutomatonTest {
  /**
   * The automaton sits at z 3, the same row villager() places villagers on.
   */
  private static final BlockPos AT = new BlockPos(0, 64, 3);
  /**
   * This is the left edge of the 256-wide panel centred on the GUI; every click offset in these
   * tests is relative to this corner.
   */
  private static final int LEFT = (Minecraft.GUI_WIDTH - 256) / 2;
  /**
   * The top edge centres the panel on the height MachineSlots gives it.
   */
  private static final int TOP = (Minecraft.GUI_HEIGHT - MachineSlots.HEIGHT) / 2;
  /**
   * Field initializers run top to bottom, and machine needs level to be set. It must therefore
   * stay below world and level.
   */
  private final MarketWorld world = new MarketWorld();
  private final ServerLevel level = world.level;
  private final ServerPlayer player = world.player;
  private final Minecraft mc = world.client;
  private final MarketAutomatonBlockEntity machine = machine();

  /**
   * Placing the block creates its entity; the cast fails if the block at AT holds no automaton
   * entity.
   */
  private MarketAutomatonBlockEntity machine() {
    level.setBlockAndUpdate(AT, ModContent.automatonBlock().defaultBlockState());
    return (MarketAutomatonBlockEntity) level.getBlockEntity(AT);
  }

  /**
   * Builds an unnamed librarian at x on row z 3 that holds the given offers.
   */
  private Villager villager(int x, MerchantOffer... offers) {
    return world.villager(x, 3, null, VillagerProfession.LIBRARIAN, offers);
  }

  /**
   * The offer is worth 2 XP per trade; a null second item means the offer has no second cost.
   */
  private static MerchantOffer offer(Item a, int countA, Item b, int countB, Item result, int count, int maxUses) {
    return MarketWorld.offer(a, countA, b, countB, new ItemStack(result, count), maxUses, 2);
  }

  /** The player uses the automaton; its panel opens. */
  private MarketAutomatonScreen open() {
    // The screen appears only after a client tick, so the tick must come before the screen is
    // read.
    mc.gameMode.useItemOn(mc.player, new BlockHitResult(Vec3.atCenterOf(AT), Direction.UP, AT, false));
    mc.tick();
    return (MarketAutomatonScreen) mc.gui.screen();
  }

  private void click(int x, int y, int modifiers) {
    // The client tick after each click is what the checks that follow rely on.
    mc.gui.screen().mouseClicked(new MouseButtonEvent(LEFT + x, TOP + y, 0, modifiers), false);
    mc.tick();
  }

  private void clickSlot(int index, int modifiers) {
    // Slot positions mark the top-left of a 16-pixel slot, so adding 8 clicks its middle. Index 0
    // is input A, and 30 and 31 are the player's first two inventory stacks.
    click(mc.player.containerMenu.getSlot(index).x + 8, mc.player.containerMenu.getSlot(index).y + 8, modifiers);
  }

  private void ticks(int n) {
    // This advances only the server; it serves the tests that work on the block entity directly.
    for (int i = 0; i < n; i++) world.server.tickServer();
  }

  private <T extends Entity> List<T> near(Class<T> type, Vec3 at) {
    // The box has zero size and is inflated by 1 each way, so it finds entities within a 2-block
    // cube around the point.
    return level.getEntitiesOfClass(type, new AABB(at.x, at.y, at.z, at.x, at.y, at.z).inflate(1));
  }

  /**
   * The panel is walked from arming to collecting. Of 5 emeralds, one pays a trade in the same
   * tick, and two more trades follow 8 ticks apart until the offer's 3 uses run out, leaving 2.
   * Each trade stores one orb of 2 XP, so Collect releases 3 × 2 = 6 XP.
   */
  @Test
  void panelArmsByClickAndTradesEveryEightTicksThenCollectReleasesTheXp() {
    Villager librarian = villager(-3, offer(Items.EMERALD, 1, null, 0, Items.BREAD, 1, 3), offer(Items.BOOK, 1, null, 0, Items.EMERALD, 1, 5));
    villager(4, offer(Items.DIAMOND, 1, null, 0, Items.BREAD, 2, 5));
    MarketAutomatonScreen screen = open();
    player.getInventory().add(new ItemStack(Items.EMERALD, 5));
    player.getInventory().add(new ItemStack(Items.BOOK));
    MarketAutomatonMenu menu = screen.getMenu();
    // Both librarians count: 2 offers from the one at x -3 and 1 from the one at x 4.
    assertEquals(3, menu.offers().size(), "the village's offers are listed");

    // Slot 30 holds the 5 emeralds; with no offer armed, the shift-click leaves input A empty.
    clickSlot(30, MouseButtonEvent.SHIFT);
    assertTrue(machine.getItem(0).isEmpty(), "an unarmed input took emeralds");
    click(110, 30, 0); // the first offer row
    assertTrue(menu.armed(menu.offers().get(0)) && machine.costA().is(Items.EMERALD), "the click armed the first offer");
    clickSlot(31, 0); // pick up the book, try it on input A, put it back
    clickSlot(0, 0);
    assertTrue(machine.getItem(0).isEmpty() && mc.player.containerMenu.getCarried().is(Items.BOOK), "input A took a book");
    clickSlot(31, 0);
    clickSlot(30, MouseButtonEvent.SHIFT); // fills input A; the first trade follows in that tick
    // All 5 emeralds left inventory slot 0, yet input A shows 4, because the first trade already
    // took 1.
    assertTrue(mc.player.getInventory().getItem(0).isEmpty() && machine.getItem(0).getCount() == 4, "shift-click filled input A");
    // This records the game time of each trade, starting from the one the shift-click set off. A
    // trade is seen as a rise in the output count.
    List<Long> trades = new ArrayList<>(List.of(level.getGameTime()));
    // 40 ticks leave room for more than three 8-tick gaps, so seeing exactly 3 trades shows the
    // uses ran out.
    for (int i = 0; i < 40; i++) {
      int before = machine.getItem(2).getCount();
      mc.tick();
      if (machine.getItem(2).getCount() > before) trades.add(level.getGameTime());
    }
    assertEquals(3, trades.size(), "three uses, three trades");
    assertEquals(List.of(8L, 8L), List.of(trades.get(1) - trades.get(0), trades.get(2) - trades.get(1)));
    assertEquals(2, machine.getItem(0).getCount());
    assertEquals(3, librarian.getOffers().get(0).getUses());
    assertEquals(3, menu.orbCount(), "the client's Collect count");
    // The mouse rests on the first row; the picture is written under target to be looked at by
    // hand.
    GuiGraphicsExtractor frame = mc.render(LEFT + 110, TOP + 30);
    frame.save(Path.of("target/automaton-panel.png"));
    // Sold out is the first offer after 3 of 3 uses; 5 left is the book offer's untouched uses.
    assertTrue(frame.texts().containsAll(List.of("Market Automaton", "Village", "Librarian", "Sold out", "5 left", "Collect 3 orbs")), frame.texts().toString());

    click(105, 110, 0);
    // Three stored orbs of 2 XP each land as 6 XP near the player, and the stored count drops to
    // zero on both server and client.
    assertEquals(6, near(ExperienceOrb.class, player.position()).stream().mapToInt(ExperienceOrb::getValue).sum(), "XP at the player");
    assertEquals(0, machine.orbCount());
    assertEquals(0, menu.orbCount());
  }

  @Test
  void everyViewerGetsTheRecipeModeAndSimilarState() {
    villager(-3, offer(Items.EMERALD, 1, null, 0, Items.BREAD, 1, 3), offer(Items.BOOK, 1, null, 0, Items.EMERALD, 1, 5));
    MarketAutomatonMenu menu = open().getMenu();
    ServerPlayer other = world.server.placeNewPlayer(GameType.SURVIVAL, -1.5, 64, 0.5);
    // This opens the automaton's menu for the second player on the server side, without any
    // client.
    level.getBlockState(AT).useWithoutItem(level, other, new BlockHitResult(Vec3.atCenterOf(AT), Direction.UP, AT, false));
    MarketAutomatonMenu otherMenu = (MarketAutomatonMenu) other.containerMenu;

    ListedOffer second = otherMenu.offers().get(1);
    // The handler arms the offer from the same villager id and offer index pair that the select
    // payload carries.
    AutomatonPayloads.handleSelect(other, new AutomatonPayloads.Select(second.villagerId(), second.offerIndex()));
    AutomatonPayloads.handleRedstone(other, new AutomatonPayloads.Redstone());
    AutomatonPayloads.handleSimilar(other, new AutomatonPayloads.Similar());
    mc.tick();
    assertTrue(menu.armed(second) && menu.redstone() == RedstoneMode.POWERED && menu.similar(), "the client saw the other's changes");

    // Starting from POWERED, set by the other player, the first click gives UNPOWERED and the
    // second gives IGNORED.
    click(230, 110, 0); // redstone: powered, unpowered, ignored
    assertEquals(RedstoneMode.UNPOWERED, otherMenu.redstone());
    click(230, 110, 0);
    click(210, 110, 0); // similar off
    assertTrue(otherMenu.redstone() == RedstoneMode.IGNORED && machine.redstone() == RedstoneMode.IGNORED);
    // Similar was turned on by the other player, so the click turns it off in the block entity and
    // in both menus.
    assertFalse(otherMenu.similar() || machine.similar() || menu.similar());
  }

  @Test
  void workstationModeListsTheJobSiteOwnerAndFollowsChangesAbove() {
    Villager owner = villager(-3, offer(Items.EMERALD, 1, null, 0, Items.BOOK, 1, 3));
    villager(4, offer(Items.DIAMOND, 1, null, 0, Items.BREAD, 2, 5));
    level.setBlockAndUpdate(AT.above(2), Blocks.LECTERN.defaultBlockState());
    // This job site memory is what makes the first villager the lectern's owner.
    owner.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(level.dimension(), AT.above(2)));
    MarketAutomatonMenu menu = open().getMenu();
    assertEquals(List.of(owner.getId()), menu.offers().stream().map(ListedOffer::villagerId).toList());
    click(210, 110, 0); // no Similar in workstation mode
    assertFalse(machine.similar());

    level.setBlockAndUpdate(AT.above(2), Blocks.AIR.defaultBlockState());
    mc.tick();
    // Both villagers' offers are listed again, one each, after a single client tick.
    assertEquals(2, menu.offers().size(), "without the lectern the village is listed");
    // No villager has this composter as its job site.
    level.setBlockAndUpdate(AT.above(), Blocks.COMPOSTER.defaultBlockState());
    mc.tick();
    assertEquals(List.of(), menu.offers(), "an unowned workstation lists nothing");
  }

  @Test
  void hopperFacesSaveLoadAndBreaking() {
    villager(-3, offer(Items.EMERALD, 1, Items.BOOK, 1, Items.BREAD, 1, 5));
    machine.arm(new ItemStack(Items.EMERALD), new ItemStack(Items.BOOK), new ItemStack(Items.BREAD));
    assertTrue(HopperBlockEntity.addItem(machine, new ItemStack(Items.EMERALD, 3), Direction.UP).isEmpty());
    assertTrue(HopperBlockEntity.addItem(machine, new ItemStack(Items.BOOK, 2), Direction.NORTH).isEmpty());
    // Diamonds match neither cost, so both come back.
    assertEquals(2, HopperBlockEntity.addItem(machine, new ItemStack(Items.DIAMOND, 2), Direction.EAST).getCount());
    // The bottom face takes nothing in, so the emerald comes back.
    assertEquals(1, HopperBlockEntity.addItem(machine, new ItemStack(Items.EMERALD), Direction.DOWN).getCount());
    // One trade runs at once and one 8 ticks later, using 2 of 3 emeralds and both books, and
    // storing 2 orbs.
    ticks(9); // two trades
    SimpleContainer hopper = new SimpleContainer(5);
    // A side face gives nothing, not even the emerald still in input A.
    assertFalse(HopperBlockEntity.takeItem(hopper, machine, Direction.WEST), "a side took an input");
    // The bottom face takes from the output only, so one bread moves and input A keeps its
    // emerald.
    assertTrue(HopperBlockEntity.takeItem(hopper, machine, Direction.DOWN));
    assertTrue(hopper.getItem(0).is(Items.BREAD) && machine.getItem(2).getCount() == 1);

    // One cycle from the default IGNORED gives POWERED, and Similar turns on; both must survive
    // the save.
    machine.cycleRedstone();
    machine.toggleSimilar();
    TagValueStore saved = new TagValueStore();
    machine.saveWithoutMetadata(saved);
    // A fresh block entity at the same place and state is loaded from the saved data.
    MarketAutomatonBlockEntity loaded = new MarketAutomatonBlockEntity(AT, machine.getBlockState());
    loaded.loadWithComponents(saved);
    assertTrue(loaded.costB().is(Items.BOOK) && loaded.result().is(Items.BREAD));
    // Input A keeps 1 of its 3 emeralds, input B is empty after two books, and the output keeps 1
    // of 2 bread.
    assertEquals(List.of(1, 0, 1), List.of(loaded.getItem(0).getCount(), loaded.getItem(1).getCount(), loaded.getItem(2).getCount()));
    assertTrue(loaded.getItem(0).is(Items.EMERALD) && loaded.orbCount() == 2 && loaded.redstone() == RedstoneMode.POWERED && loaded.similar());

    level.removeBlock(AT, false);
    Vec3 centre = Vec3.atCenterOf(AT);
    // The 2 stored orbs of 2 XP each drop as 4 XP at the block's centre.
    assertEquals(4, near(ExperienceOrb.class, centre).stream().mapToInt(ExperienceOrb::getValue).sum(), "stored XP dropped");
    // Only the leftover emerald and bread drop as items; the armed recipe stacks drop nothing.
    assertEquals(List.of("1 minecraft:emerald", "1 minecraft:bread"),
        near(ItemEntity.class, centre).stream().map(item -> item.getItem().toString()).toList());
  }

  @Test
  void tradesOnlyWhatTheSlotsPayAtTheCurrentPriceAndTheOutputHolds() {
    // The offer costs 2 emeralds and a book for 2 bread: 0 uses of 10, 1 XP, price multiplier 0.5
    // and demand 0.
    MerchantOffer deal = new MerchantOffer(new ItemCost(Items.EMERALD, 2), Optional.of(new ItemCost(Items.BOOK)), new ItemStack(Items.BREAD, 2), 0, 10, 1, 0.5f, 0);
    villager(-3, deal);
    machine.arm(deal.getCostA(), deal.getCostB(), deal.getResult());
    machine.setItem(0, new ItemStack(Items.EMERALD, 1));
    machine.setItem(1, new ItemStack(Items.BOOK, 1));
    // One emerald against a price of 2 means eight ticks pass with no trade.
    ticks(8);
    assertEquals(0, deal.getUses(), "traded one emerald short");
    machine.getItem(0).setCount(2);
    deal.setDemand(2); // price 2 + floor(2 x 2 x 0.5) = 4
    ticks(8);
    assertEquals(0, deal.getUses(), "paid the listed price, not the current one");
    deal.setDemand(0);
    // 63 bread leaves room for 1, but a trade gives 2, so it waits.
    machine.setItem(2, new ItemStack(Items.BREAD, 63));
    ticks(8);
    assertEquals(0, deal.getUses(), "traded into a full output");
    // At 62 the 2 bread fit exactly, and the next tick fills the output to 64.
    machine.getItem(2).setCount(62);
    ticks(1);
    assertEquals(1, deal.getUses());
    assertEquals(64, machine.getItem(2).getCount());
  }

  @Test
  void similarBuysTheLowestFirstCostThenSecondCostAndKeepsTheFirstTie() {
    List<Villager> sellers = List.of(
        villager(-3, offer(Items.EMERALD, 3, Items.BOOK, 1, Items.BREAD, 1, 5)),
        villager(-3, offer(Items.EMERALD, 2, Items.BOOK, 3, Items.BREAD, 1, 5)),
        villager(-3, offer(Items.EMERALD, 2, Items.BOOK, 2, Items.BREAD, 1, 5)),
        villager(-3, offer(Items.EMERALD, 2, Items.BOOK, 2, Items.BREAD, 1, 5)));
    machine.arm(new ItemStack(Items.EMERALD), new ItemStack(Items.BOOK), new ItemStack(Items.BREAD));
    machine.setSimilar(true);
    machine.setItem(0, new ItemStack(Items.EMERALD, 3));
    machine.setItem(1, new ItemStack(Items.BOOK, 3));
    // The 3 emeralds and 3 books cover any of the four offers, so the choice comes from the
    // ordering, not from what is affordable.
    ticks(1);
    assertEquals(List.of(0, 0, 1, 0), sellers.stream().map(v -> v.getOffers().get(0).getUses()).toList());
  }
}
