/*
 * Calls TradeExecutor.execute for the player at the market, as the server does for a Trade
 * request. It checks how many uses are bought and what is paid and received. One test pools two
 * costs of the same item and cuts the request down to what is held. The other checks an unlisted
 * offer index and a result with no free slot.
 */
package net.valrora.minecraft.villagermarket.fabric;

import static net.valrora.minecraft.villagermarket.fabric.MarketWorld.MARKET;
import static net.valrora.minecraft.villagermarket.fabric.MarketWorld.offer;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.valrora.minecraft.villagermarket.trade.TradeExecutor;
import org.junit.jupiter.api.Test;

/** The trade rules a market purchase rests on, as the server carries out a market's Trade request. */
class MarketTradeRulesTest {
  /**
   * JUnit creates a new instance for each test, so each test gets its own world.
   */
  private final MarketWorld world = new MarketWorld();

  @Test
  void costsOfOneKindDrawOnOnePoolAndARequestIsCutToWhatIsAffordable() {
    // 10 plus 5 emeralds a use: 33 held pay for 2 uses, not 3, though 5 are asked for.
    Villager villager = world.villager(4, 0, null, VillagerProfession.FARMER,
        offer(Items.EMERALD, 10, Items.EMERALD, 5, new ItemStack(Items.BREAD), 10, 1));
    world.player.getInventory().add(new ItemStack(Items.EMERALD, 33));

    // Each use takes 15 emeralds, so 2 uses take 30 of the 33 and leave 3, giving 2 bread; a third
    // use would need 45.
    assertEquals(new TradeExecutor.Result(2, false), TradeExecutor.execute(world.player, MARKET, villager.getId(), 0, 5));
    assertEquals(3, world.count(Items.EMERALD));
    assertEquals(2, world.count(Items.BREAD));
  }

  @Test
  void anIndexNoLongerListedBuysNothingAndOverflowIsDroppedAtThePlayer() {
    Villager villager = world.villager(4, 0, null, VillagerProfession.FARMER, offer(Items.BOOK, 1, new ItemStack(Items.BREAD), 4));
    // 36 stacks of 64 books fill all 36 main inventory slots.
    for (int i = 0; i < 36; i++) world.player.getInventory().add(new ItemStack(Items.BOOK, 64));

    // The villager lists only index 0, so index 1 buys nothing and all books stay.
    assertEquals(new TradeExecutor.Result(0, false), TradeExecutor.execute(world.player, MARKET, villager.getId(), 1, 1));
    assertEquals(36 * 64, world.count(Items.BOOK));

    // Paying leaves 63 books in the first slot, so no slot takes the bread.
    assertEquals(new TradeExecutor.Result(1, false), TradeExecutor.execute(world.player, MARKET, villager.getId(), 0, 1));
    // The bread that found no slot lies at the player as an item entity.
    List<ItemEntity> dropped = world.level.getEntitiesOfClass(ItemEntity.class, world.player.getBoundingBox());
    assertEquals(List.of("1 minecraft:bread"), dropped.stream().map(item -> item.getItem().toString()).toList());
  }
}
