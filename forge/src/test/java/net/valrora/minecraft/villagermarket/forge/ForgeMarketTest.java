/*
 * Drives one market session on Forge from end to end. It places a market block at the origin, a
 * farmer at (3, 0) whose one offer takes 2 emeralds plus a book named ledger for 3 bread, and a
 * cleric 300 blocks away, and gives the player 5 emeralds and 2 named books. Using the block opens
 * the screen, whose offer list is checked. A click on the row, a click on x 1 and a client tick
 * buy once, and another click and tick buy again. The test then checks the server's villager, the
 * player's inventory and the orbs left near the player.
 */
package net.valrora.minecraft.villagermarket.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.valrora.minecraft.villagermarket.client.MarketScreenLogic.BUTTON_Y;
import static net.valrora.minecraft.villagermarket.client.MarketScreenLogic.HEIGHT;
import static net.valrora.minecraft.villagermarket.client.MarketScreenLogic.OFFER_X;
import static net.valrora.minecraft.villagermarket.client.MarketScreenLogic.OFFER_Y;
import static net.valrora.minecraft.villagermarket.client.MarketScreenLogic.ONCE_X;
import static net.valrora.minecraft.villagermarket.client.MarketScreenLogic.WIDTH;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.phys.AABB;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.client.VillagerMarketScreen;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;
import org.junit.jupiter.api.Test;

/** The market on Forge: it opens from the buffer ForgeNetwork.write fills, and trades through the channel. */
class ForgeMarketTest {
    @Test
    void opensTheVillageOffersAndBuysThroughTheChannel() {
        Forge.Session s = Forge.Session.open();
        BlockPos market = new BlockPos(0, 64, 0);
        s.level().setBlockAndUpdate(market, ModContent.marketBlock().defaultBlockState());
        // The second cost expects the custom name, so it matches only if that component reaches
        // the client intact, which the costB check below relies on.
        ItemCost ledger = new ItemCost(Items.BOOK).withComponents(b -> b.expect(DataComponents.CUSTOM_NAME, Component.literal("ledger")));
        // After the result the arguments are 0 uses so far, 4 max uses, 5 experience, and a price
        // multiplier and demand of zero, so each buy takes 2 emeralds and 1 ledger.
        Villager farmer = Forge.villager(s.level(), 3, 0, VillagerProfession.FARMER,
                new MerchantOffer(new ItemCost(Items.EMERALD, 2), Optional.of(ledger), new ItemStack(Items.BREAD, 3), 0, 4, 5, 0, 0));
        // At x 300 this cleric stands far from the market, and the single listed offer shows it is
        // left out.
        Forge.villager(s.level(), 300, 0, VillagerProfession.CLERIC,
                new MerchantOffer(new ItemCost(Items.EMERALD), new ItemStack(Items.BOOK), 4, 1, 0));
        ItemStack named = new ItemStack(Items.BOOK, 2);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("ledger"));
        s.player().getInventory().add(new ItemStack(Items.EMERALD, 5));
        s.player().getInventory().add(named);

        // The client's screen got the market's village (not the far villager), grouped by profession, with
        // every stack's components across the buffer.
        s.use(market);
        VillagerMarketScreen screen = assertInstanceOf(VillagerMarketScreen.class, s.client().gui.screen());
        assertEquals(market, screen.getMenu().pos());
        List<ListedOffer> offers = screen.getMenu().offers();
        assertEquals(1, offers.size());
        assertEquals(farmer.getId(), offers.get(0).villagerId());
        assertEquals("minecraft:farmer", offers.get(0).groupKey());
        assertTrue(ItemStack.matches(ledger.itemStack(), offers.get(0).costB()));

        // Select the offer, buy once; the server pays, gives, moves the orb, and the refreshed list reaches
        // the screen, which keeps the selection, so x 1 buys again.
        s.click(WIDTH, HEIGHT, OFFER_X + 20, OFFER_Y + 10);
        // Session.click measures from the centred WIDTH x HEIGHT panel, so these offsets land
        // inside the first offer row and then the x 1 button.
        s.click(WIDTH, HEIGHT, ONCE_X + 5, BUTTON_Y + 5);
        s.client().tick();
        // 4 max uses minus one buy leaves 3, read from the refreshed client list.
        assertEquals(3, screen.getMenu().offers().get(0).usesLeft());
        s.click(WIDTH, HEIGHT, ONCE_X + 5, BUTTON_Y + 5);
        s.client().tick();
        assertEquals(2, farmer.getOffers().get(0).getUses());
        assertEquals(2, screen.getMenu().offers().get(0).usesLeft());
        // After two buys: emeralds 5 - 2 x 2 = 1, named books 2 - 2 x 1 = 0, bread 2 x 3 = 6.
        assertEquals(List.of(1, 0, 6), List.of(s.count(Items.EMERALD), s.count(Items.BOOK), s.count(Items.BREAD)));
        // The box is the player's cell around (0.5, 64, 2.5), and the two trades leave two orbs
        // there.
        assertEquals(2, s.level().getEntitiesOfClass(ExperienceOrb.class, new AABB(0, 63, 2, 1, 66, 3)).size());
    }
}
