package net.valrora.minecraft.villagermarket.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.block.entity.RedstoneMode;
import net.valrora.minecraft.villagermarket.client.MarketAutomatonScreen;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import org.junit.jupiter.api.Test;

/** The automaton on Forge: it opens from readAutomaton's buffer; its messages go through the channel. */
class ForgeAutomatonTest {
    private static final int WIDTH = 256;
    private static final int HEIGHT = 233;

    @Test
    void opensWithItsStateAndAnswersSelectRedstoneAndSimilar() {
        Forge.Session s = Forge.Session.open();
        BlockPos pos = new BlockPos(0, 64, 0);
        s.level().setBlockAndUpdate(pos, ModContent.automatonBlock().defaultBlockState());
        MarketAutomatonBlockEntity machine = (MarketAutomatonBlockEntity) s.level().getBlockEntity(pos);
        Forge.villager(s.level(), 3, 0, VillagerProfession.FARMER,
                new MerchantOffer(new ItemCost(Items.EMERALD), new ItemStack(Items.BREAD, 2), 4, 1, 0),
                new MerchantOffer(new ItemCost(Items.EMERALD, 3), new ItemStack(Items.BOOK), 4, 1, 0));
        machine.arm(new ItemStack(Items.EMERALD), ItemStack.EMPTY, new ItemStack(Items.BREAD, 2));
        machine.cycleRedstone();
        machine.toggleSimilar();

        // The client's menu starts from the machine's armed trade, mode and Similar, and the village's offers.
        s.use(pos);
        MarketAutomatonMenu menu = assertInstanceOf(MarketAutomatonScreen.class, s.client().gui.screen()).getMenu();
        assertEquals(pos, menu.pos());
        assertEquals(2, menu.offers().size());
        assertTrue(menu.armed(menu.offers().get(0)));
        assertEquals(RedstoneMode.POWERED, menu.redstone());
        assertTrue(menu.similar());

        // Clicking the second offer arms it on the machine, and the Recipe answer arms the client's menu.
        s.click(WIDTH, HEIGHT, 110, 24 + 20 + 10);
        s.client().tick();
        assertTrue(ItemStack.matches(new ItemStack(Items.BOOK), machine.result()));
        assertTrue(menu.armed(menu.offers().get(1)));

        // Redstone cycles and Similar toggles on the machine; the Mode and SimilarState answers reach the menu.
        s.click(WIDTH, HEIGHT, 230, 110);
        s.click(WIDTH, HEIGHT, 208, 110);
        s.client().tick();
        assertEquals(RedstoneMode.UNPOWERED, machine.redstone());
        assertEquals(RedstoneMode.UNPOWERED, menu.redstone());
        assertFalse(machine.similar());
        assertFalse(menu.similar());
    }
}
