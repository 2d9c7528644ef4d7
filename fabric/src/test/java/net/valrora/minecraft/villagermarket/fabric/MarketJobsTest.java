package net.valrora.minecraft.villagermarket.fabric;

import static net.valrora.minecraft.villagermarket.client.MarketScreenLogic.*;
import static net.valrora.minecraft.villagermarket.fabric.MarketWorld.offer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.valrora.minecraft.villagermarket.client.VillagerMarketScreen;
import net.valrora.minecraft.villagermarket.menu.VillagerMarketMenu;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;
import org.junit.jupiter.api.Test;

/** J3 to J5 on Fabric: a player uses a market placed in a small village, browses its screen and buys through it. */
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
}
