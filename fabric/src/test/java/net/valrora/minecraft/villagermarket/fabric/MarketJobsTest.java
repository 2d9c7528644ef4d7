package net.valrora.minecraft.villagermarket.fabric;

import static net.valrora.minecraft.villagermarket.client.MarketScreenLogic.*;
import static net.valrora.minecraft.villagermarket.fabric.MarketWorld.offer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.valrora.minecraft.villagermarket.client.VillagerMarketScreen;
import net.valrora.minecraft.villagermarket.menu.VillagerMarketMenu;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;
import org.junit.jupiter.api.Test;

/** The market on Fabric: a player uses a market placed in a small village, browses its screen and buys through it. */
class MarketJobsTest {
  @Test
  void usingAMarketListsItsVillageGroupedByNameOrProfession() {
    MarketWorld world = new MarketWorld();
    Villager bob = world.villager(5, 3, "Bob", VillagerProfession.FARMER, offer(Items.EMERALD, 1, new ItemStack(Items.BREAD, 3), 4));
    Villager librarian = world.villager(-9, 12, null, VillagerProfession.LIBRARIAN,
        offer(Items.EMERALD, 5, new ItemStack(Items.BOOK), 12), offer(Items.BOOK, 1, new ItemStack(Items.EMERALD), 8));
    // Its home lies three sections from the market's: not of this village.
    world.villager(50, 0, "Far", VillagerProfession.FARMER, offer(Items.EMERALD, 1, new ItemStack(Items.BREAD), 4));
    world.player.getInventory().add(new ItemStack(Items.EMERALD, 6));
    world.player.getInventory().add(new ItemStack(Items.BOOK));

    VillagerMarketScreen screen = world.useMarket();

    assertTrue(world.player.containerMenu instanceof VillagerMarketMenu);
    assertEquals(List.of(bob.getId(), librarian.getId(), librarian.getId()),
        screen.getMenu().offers().stream().map(ListedOffer::villagerId).toList());
    GuiGraphicsExtractor frame = world.frame(0, 0);
    frame.save(Path.of("target/market-screen.png"));
    assertTrue(frame.texts().containsAll(List.of("Villager Market", "All", "Bob", "Librarian", "[4 / 4]", "[1 / 12]", "[1 / 8]", "3 offers")),
        frame.texts().toString());
    assertFalse(frame.texts().contains("Far"));
  }

  @Test
  void theScreenFiltersScrollsSelectsAndTellsWhatIsHeld() {
    MarketWorld world = new MarketWorld();
    // Bob's offer i costs i emeralds for i bread; the librarian wants a diamond, which the player lacks.
    world.villager(5, 3, "Bob", VillagerProfession.FARMER, java.util.stream.IntStream.rangeClosed(1, 8)
        .mapToObj(i -> offer(Items.EMERALD, i, new ItemStack(Items.BREAD, i), 4)).toArray(net.minecraft.world.item.trading.MerchantOffer[]::new));
    world.villager(-9, 12, null, VillagerProfession.LIBRARIAN, offer(Items.DIAMOND, 1, new ItemStack(Items.BOOK), 4));
    world.player.getInventory().add(new ItemStack(Items.EMERALD, 37));
    VillagerMarketScreen screen = world.useMarket();
    List<String> texts = world.frame(0, 0).texts();
    assertEquals(List.of("All", "Bob", "Librarian"), texts.subList(texts.indexOf("All"), texts.indexOf("All") + 3));

    world.click(20, GROUP_Y + 2 * GROUP_ROW + 5);
    assertTrue(world.frame(0, 0).texts().contains("1 offers"));
    world.click(20, GROUP_Y + 5);
    world.click(SHOW_X + 5, SHOW_Y + 5);
    assertTrue(world.frame(0, 0).texts().containsAll(List.of("Available", "8 offers")));
    world.click(SHOW_X + 5, SHOW_Y + 5);
    assertTrue(world.frame(0, 0).texts().contains("9 offers"));

    // The first row's result tells how far the list scrolled: none by a sideways scroll, one row by the wheel, to the end by the bar's track, back by dragging.
    int resultX = OFFER_X + 52;
    int rowY = OFFER_Y + 5;
    screen.mouseScrolled(MarketWorld.LEFT + resultX, MarketWorld.TOP + rowY, 1, 0);
    screen.mouseScrolled(MarketWorld.LEFT + resultX, MarketWorld.TOP + rowY, 0, -1);
    assertEquals(2, world.frame(resultX, rowY).tooltipStack().getCount());
    world.click(BAR_X + 2, OFFER_Y + OFFER_H - 1);
    assertEquals(4, world.frame(resultX, rowY).tooltipStack().getCount());
    screen.mouseDragged(new MouseButtonEvent(MarketWorld.LEFT + BAR_X + 2, MarketWorld.TOP + OFFER_Y, 0), 0, -100);
    screen.mouseReleased(new MouseButtonEvent(MarketWorld.LEFT + BAR_X + 2, MarketWorld.TOP + OFFER_Y, 0));
    assertEquals(1, world.frame(resultX, rowY).tooltipStack().getCount());

    // Selecting the first offer shows its cost slot with the 37 emeralds held; the uses label tells the uses left.
    world.click(OFFER_X + 10, rowY);
    GuiGraphicsExtractor frame = world.frame(costSlotX(0, false) + 8, COST_Y + 8);
    assertTrue(frame.texts().contains("37"));
    assertSame(Items.EMERALD, frame.tooltipStack().getItem());
    assertEquals("4 left", world.frame(BAR_X - 10, rowY).tooltip().getString());
  }

  @Test
  void xOneAndMaxBuyThroughTheServerAndTheRefreshReachesTheScreen() {
    MarketWorld world = new MarketWorld();
    world.villager(6, 0, "Bob", VillagerProfession.FARMER, offer(Items.EMERALD, 1, null, 0, new ItemStack(Items.BREAD, 2), 3, 5));
    world.player.getInventory().add(new ItemStack(Items.EMERALD, 5));
    world.useMarket();
    world.click(OFFER_X + 10, OFFER_Y + 5);

    world.click(ONCE_X + 5, BUTTON_Y + 5);
    world.client.tick();
    assertEquals(2, world.count(Items.BREAD));
    assertEquals(4, world.count(Items.EMERALD));
    // The trade's orb was moved onto the player.
    assertEquals(List.of(5), world.level.getEntitiesOfClass(ExperienceOrb.class, world.player.getBoundingBox()).stream()
        .map(ExperienceOrb::getValue).toList());
    // The refreshed uses are listed and the offer, with uses left, stays selected: max now offers 2.
    assertTrue(world.frame(0, 0).texts().containsAll(List.of("[2 / 2]", "x 2")));

    world.click(MAX_X + 5, BUTTON_Y + 5);
    world.client.tick();
    assertEquals(6, world.count(Items.BREAD));
    assertEquals(2, world.count(Items.EMERALD));
    // Sold out: listed with no uses left, and no longer selected.
    List<String> texts = world.frame(0, 0).texts();
    assertTrue(texts.contains("[0 / 0]") && !texts.contains("x 1"), texts.toString());
  }
}
