/*
 * Tests the 1.12.2 automaton through a full client and server loop built with LegacyMarketTest's
 * village and villager helpers. open places the automaton at (3, 64, -3) and opens its panel,
 * press renders a frame and clicks at panel coordinates, face gives one side's item handler, and
 * clickSlot turns container slot positions into presses. The tests arm offers and drive the
 * Similar, redstone, mode and lock buttons. They also feed and drain the slots through handlers
 * and clicks, and check trades, stored orbs, saving, breaking, and how a held villager is kept in
 * place and turned.
 */
package net.valrora.minecraft.villagermarket;

import static net.valrora.minecraft.villagermarket.LegacyMarketTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

/** The 1.12.2 automaton's panel, its slots' clicks, its work, the stall lock and StallFacing, from the stand-in's start. */
class LegacyAutomatonTest {
    static final BlockPos AUTOMATON = new BlockPos(3, 64, -3);
    /**
     * Centring with integer division: (427 - 256) / 2 = 85 and (240 - 233) / 2 = 3, and press adds
     * these to every panel coordinate.
     */
    static final int LEFT = 85, TOP = 3; // the 256 x 233 panel on the 427 x 240 screen

    /**
     * Places the automaton and stands the player at (3.5, 65, -0.5) beside it. It ticks once
     * before the right click and twice after, so the panel is open before the tile is returned.
     */
    static AutomatonTile open(Minecraft mc) {
        mc.server.world.func_175656_a(AUTOMATON, VillagerMarket.AUTOMATON.func_176223_P());
        mc.moveTo(3.5, 65, -0.5);
        ticks(mc, 1);
        mc.rightClick(AUTOMATON);
        ticks(mc, 2);
        return (AutomatonTile) mc.server.world.func_175625_s(AUTOMATON);
    }

    static void press(Minecraft mc, int x, int y) {
        mc.render(); // a frame sets the buttons' labels and visibility
        mc.click(LEFT + x, TOP + y);
        // Each press waits two ticks, so callers read server and client state after the click has
        // been handled.
        ticks(mc, 2);
    }

    static IItemHandler face(AutomatonTile tile, EnumFacing face) {
        return tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, face);
    }

    @Test
    void panelOpensWithLiveStateAndAnswersItsButtons() throws IOException {
        Minecraft mc = village();
        // One farmer offer, 20 wheat for an emerald with 12 uses; the first row at (150, 29) arms
        // it.
        villager(mc.server.world, 6.5, 6.5, "minecraft:farmer", trade(Items.WHEAT, 20, null, 0, Items.EMERALD, 12));
        AutomatonTile tile = open(mc);
        assertInstanceOf(AutomatonScreen.class, mc.field_71462_r);
        File png = new File("target/automaton.png");
        press(mc, 150, 29); // the first offer row arms it
        ImageIO.write(mc.render(), "png", png);
        assertEquals(Items.EMERALD, tile.armed.func_77397_d().func_77973_b());
        assertNotNull(((AutomatonContainer) mc.field_71439_g.field_71070_bA).armed); // the client shows it
        press(mc, 215, 115); // Similar
        assertTrue(tile.similar);
        press(mc, 237, 115); // redstone
        assertEquals(AutomatonTile.Power.POWERED, tile.power);
        press(mc, 190, 12); // Village -> Stall
        assertTrue(tile.stall);
        press(mc, 215, 115); // Similar is hidden in a stall
        assertTrue(tile.similar);
        assertTrue(tile.offers().isEmpty()); // nobody stands in the column
        assertEquals("Empty stall", ((AutomatonScreen) mc.field_71462_r).title());
    }

    @Test
    void automatonTradesFromItsSlots() {
        Minecraft mc = village();
        World world = mc.server.world;
        villager(world, 6.5, 6.5, "minecraft:farmer", trade(Items.WHEAT, 20, null, 0, Items.EMERALD, 12));
        // A second farmer asks only 10 wheat, so the armed offer and the Similar choice pick
        // different villagers.
        villager(world, 7.5, 6.5, "minecraft:farmer", trade(Items.WHEAT, 10, null, 0, Items.EMERALD, 12));
        AutomatonTile tile = open(mc);
        press(mc, 150, 29);
        // All 5 emeralds come back from slot 1 because only the armed costs are accepted.
        assertTrue(face(tile, EnumFacing.UP).insertItem(1, new ItemStack(Items.EMERALD, 5), false).func_190916_E() == 5); // not a cost
        assertTrue(face(tile, EnumFacing.NORTH).insertItem(0, new ItemStack(Items.WHEAT, 64), false).func_190926_b());
        ticks(mc, 1);
        // 64 - 20 = 44: the armed 20-wheat offer pays first, although the 10-wheat one is cheaper.
        assertEquals(44, tile.items.getStackInSlot(0).func_190916_E()); // the first payable offer
        ticks(mc, 7);
        assertEquals(44, tile.items.getStackInSlot(0).func_190916_E());
        ticks(mc, 1);
        // After 7 idle ticks the ninth tick trades again: 44 - 20 = 24.
        assertEquals(24, tile.items.getStackInSlot(0).func_190916_E()); // every 8 ticks

        press(mc, 215, 115); // Similar: the cheapest matching offer
        press(mc, 237, 115); // redstone: only while powered
        // Ten ticks without power leave 24 in place under the POWERED mode.
        ticks(mc, 10);
        assertEquals(24, tile.items.getStackInSlot(0).func_190916_E());
        world.func_175656_a(AUTOMATON.func_177972_a(EnumFacing.EAST), Blocks.field_150429_aA.func_176223_P());
        ticks(mc, 6);
        // With the block east the next trade runs, and Similar now takes the 10-wheat offer: 24 -
        // 10 = 14.
        assertEquals(14, tile.items.getStackInSlot(0).func_190916_E());
        world.func_175698_g(AUTOMATON.func_177972_a(EnumFacing.EAST));
        ticks(mc, 2);

        // hoppers: the output only below, and only out
        assertTrue(face(tile, EnumFacing.UP).extractItem(0, 64, false).func_190926_b());
        // Three trades made 3 emeralds in slot 2. One comes out below and putting it back is
        // refused, which leaves 2.
        assertEquals(1, face(tile, EnumFacing.DOWN).extractItem(0, 1, false).func_190916_E());
        assertEquals(1, face(tile, EnumFacing.DOWN).insertItem(0, new ItemStack(Items.EMERALD), false).func_190916_E());

        // the trades' orbs are stored; Collect releases them at the player
        assertEquals(3, tile.orbCount());
        press(mc, 150, 115);
        assertEquals(0, tile.orbCount());
        assertEquals(3, world.func_72872_a(EntityXPOrb.class, mc.serverPlayer.func_174813_aQ()).size());

        // save and load keep recipe, slots, orbs and settings
        world.func_175656_a(AUTOMATON.func_177972_a(EnumFacing.EAST), Blocks.field_150429_aA.func_176223_P());
        // Eight powered ticks make one more trade: wheat 14 - 10 = 4, output 2 + 1 = 3, and one
        // stored orb.
        ticks(mc, 8);
        AutomatonTile loaded = new AutomatonTile();
        // A fresh tile is filled from the compound the first one wrote, so only saved state can
        // match.
        loaded.func_145839_a(tile.func_189515_b(new NBTTagCompound()));
        assertEquals(tile.settings(), loaded.settings());
        assertEquals(1, loaded.orbCount());
        assertEquals(4, loaded.items.getStackInSlot(0).func_190916_E());
        assertEquals(3, loaded.items.getStackInSlot(2).func_190916_E());

        // breaking drops the slots and the stored orbs
        world.func_175698_g(AUTOMATON);
        AxisAlignedBB cell = new AxisAlignedBB(AUTOMATON, AUTOMATON.func_177982_a(1, 1, 1));
        // Two item entities, the 4 wheat and the 3 emeralds, because slot 1 is empty; the one
        // stored orb drops as well.
        assertEquals(2, world.func_72872_a(EntityItem.class, cell).size());
        assertEquals(1, world.func_72872_a(EntityXPOrb.class, cell).size());
    }

    /** A click on container slot n of the automaton's panel. */
    static void clickSlot(Minecraft mc, int n, boolean shift) {
        Slot slot = mc.field_71439_g.field_71070_bA.func_75139_a(n);
        GuiScreen.shiftDown = shift;
        press(mc, slot.field_75223_e + 8, slot.field_75221_f + 8);
        GuiScreen.shiftDown = false;
    }

    @Test
    void slotClicksPlaceOnlyTheArmedCostsAndShiftClicksMoveStacks() {
        Minecraft mc = village();
        villager(mc.server.world, 6.5, 6.5, "minecraft:farmer", trade(Items.WHEAT, 20, null, 0, Items.EMERALD, 12));
        AutomatonTile tile = open(mc);
        press(mc, 150, 29);
        InventoryPlayer inventory = mc.serverPlayer.field_71071_by;
        inventory.func_70299_a(0, new ItemStack(Items.WHEAT, 30)); // hotbar: container slots 30 to 32
        inventory.func_70299_a(1, new ItemStack(Items.PAPER, 3));
        inventory.func_70299_a(2, new ItemStack(Items.WHEAT, 5));
        ticks(mc, 1);

        clickSlot(mc, 31, false); // paper is no cost: it stays on the cursor
        clickSlot(mc, 0, false);
        assertTrue(tile.items.getStackInSlot(0).func_190926_b());
        assertEquals(Items.PAPER, inventory.func_70445_o().func_77973_b());
        assertEquals(Items.PAPER, mc.field_71439_g.field_71071_by.func_70445_o().func_77973_b());
        clickSlot(mc, 31, false);
        clickSlot(mc, 30, false);
        // Picking up the 30 wheat and dropping it into input A pays one 20-wheat trade, leaving
        // 10, and the emerald lands in slot 2.
        clickSlot(mc, 0, false); // the wheat goes into input A and pays one trade
        assertTrue(inventory.func_70445_o().func_190926_b());
        assertEquals(10, tile.items.getStackInSlot(0).func_190916_E());
        assertEquals(Items.EMERALD, tile.items.getStackInSlot(2).func_77973_b());

        clickSlot(mc, 32, true); // the inventory's wheat joins input A
        assertEquals(15, tile.items.getStackInSlot(0).func_190916_E());
        assertTrue(inventory.func_70301_a(2).func_190926_b());
        clickSlot(mc, 2, true); // the result goes back into the inventory, filled from its last slot
        assertTrue(tile.items.getStackInSlot(2).func_190926_b());
        assertEquals(Items.EMERALD, inventory.func_70301_a(8).func_77973_b());
        assertEquals(Items.PAPER, inventory.func_70301_a(1).func_77973_b());
    }

    @Test
    void lockedStallHoldsItsVillagerWhichFacesANearPlayer() {
        Minecraft mc = village();
        // The librarian stands at (3.5, -2.5), inside the automaton's column at x 3, z -3, so
        // stall mode lists it.
        EntityVillager held = villager(mc.server.world, 3.5, -2.5, "minecraft:librarian", trade(Items.EMERALD, 1, null, 0, Items.PAPER, 8));
        AutomatonTile tile = open(mc);
        press(mc, 190, 12); // Stall: the villager in the column
        assertEquals(held.func_145782_y(), tile.offers().get(0).villager);
        press(mc, 160, 12); // Lock
        assertTrue(tile.holds(held));
        held.func_70661_as().func_75492_a(6.5, 65, -2.5, 0.3);
        ticks(mc, 1);
        // Although it was sent toward x 6.5, the lock keeps it at x 3.5 one tick later.
        assertEquals(3.5, held.field_70165_t, 1e-9);
        assertTrue(held.func_70661_as().func_75500_f());

        EntityVillager seen = (EntityVillager) mc.field_71441_e.func_73045_a(held.func_145782_y());
        mc.moveTo(6.5, 65, -2.5);
        ticks(mc, 1);
        // The player stands 3 blocks east, and a yaw of -90 faces east.
        assertEquals(-90, seen.field_70761_aq, 1e-3);
        mc.moveTo(-10.5, 65, -2.5); // more than 8 blocks away: left as it is
        ticks(mc, 1);
        assertEquals(-90, seen.field_70759_as, 1e-3);

        held.func_70107_b(3.5, 65, 5.5); // it leaves the column: released
        ticks(mc, 1);
        assertFalse(tile.holds(held));
    }

    @Test
    void staleClicksAndALockOutsideAStallAreIgnored() {
        Minecraft mc = village();
        villager(mc.server.world, 6.5, 6.5, "minecraft:farmer", trade(Items.WHEAT, 20, null, 0, Items.EMERALD, 12));
        AutomatonTile tile = open(mc);
        AutomatonContainer menu = (AutomatonContainer) mc.serverPlayer.field_71070_bA;
        // Both acts carry an out-of-date revision, so neither toggles Similar nor arms offer 0.
        menu.act(mc.serverPlayer, menu.revision - 1, AutomatonContainer.SIMILAR);
        menu.act(mc.serverPlayer, menu.revision - 1, 0);
        assertFalse(tile.similar);
        assertNull(tile.armed);
        // The revision is current, but the tile is in village mode, so LOCK is ignored.
        menu.act(mc.serverPlayer, menu.revision, AutomatonContainer.LOCK);
        assertFalse(tile.lockEnabled);
        menu.act(mc.serverPlayer, menu.revision, AutomatonContainer.MODE);
        ticks(mc, 1);
        // Once MODE has switched to stall, the same LOCK enables it.
        menu.act(mc.serverPlayer, menu.revision, AutomatonContainer.LOCK);
        assertTrue(tile.lockEnabled);
        ticks(mc, 1);
        menu.act(mc.serverPlayer, menu.revision, AutomatonContainer.MODE); // back to village: the lock goes
        assertFalse(tile.lockEnabled);
    }
}
