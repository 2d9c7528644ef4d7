/*
 * Game tests that check trades between villagers and either a mock player, through
 * TradeExecutor.execute, or a MarketAutomatonBlockEntity placed in the test structure. Each Case
 * pairs a test name with a body method, and CASES holds all nine. The helpers at the bottom build
 * every scene the same way. A villager is spawned at one fixed relative spot with a single chosen
 * offer and its spawn block remembered as home, and the player is a creative mock player. The
 * automaton is driven by calling its serverTick directly in batches of eight. Results are read
 * from inventories, offer use counters, and the ids of experience orbs before and after the trade.
 */
package net.valrora.minecraft.villagermarket.gametest;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.block.entity.RedstoneMode;
import net.valrora.minecraft.villagermarket.trade.MainSlots;
import net.valrora.minecraft.villagermarket.trade.TradeExecutor;

/** Game tests for trades run against real villagers, players and automatons. */
public final class MarketGameTests {

	/**
	 * Pairs a test name with the body that receives the GameTestHelper; each body ends by calling
	 * succeed or fail itself.
	 */
	public record Case(String name, Consumer<GameTestHelper> body) { }

	/**
	 * Immutable list; each name is the snake_case form of the method it points to.
	 */
	public static final List<Case> CASES = List.of(
		new Case("one_emerald_buys_bread", MarketGameTests::oneEmeraldBuysBread),
		new Case("components_must_match", MarketGameTests::componentsMustMatch),
		new Case("villager_outside_the_box_is_not_traded", MarketGameTests::villagerOutsideTheBoxIsNotTraded),
		new Case("adjusted_price_is_what_is_charged", MarketGameTests::adjustedPriceIsWhatIsCharged),
		new Case("experience_lands_on_the_player", MarketGameTests::experienceLandsOnThePlayer),
		new Case("automaton_trades_from_its_slots", MarketGameTests::automatonTradesFromItsSlots),
		new Case("automaton_rejects_a_different_book", MarketGameTests::automatonRejectsADifferentBook),
		new Case("automaton_stops_without_redstone", MarketGameTests::automatonStopsWithoutRedstone),
		new Case("automaton_buys_the_cheapest_similar", MarketGameTests::automatonBuysTheCheapestSimilar)
		);

	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private MarketGameTests() { }

	// --- manual trades ---------------------------------------------------------

	public static void oneEmeraldBuysBread(final GameTestHelper helper) {
		// A multiplier and demand of zero keep the price at the listed single emerald, and four
		// uses leave room for the trade.
		final Villager villager = villager(helper, offer(new ItemCost(Items.EMERALD), new ItemStack(Items.BREAD), 4, 0, 0));
		final ServerPlayer player = player(helper);
		player.getInventory().add(new ItemStack(Items.EMERALD));

		// The villager's block is passed as the market position, and 0 selects its only offer.
		final TradeExecutor.Result result = TradeExecutor.execute(player, villager.blockPosition(), villager.getId(), 0, 1);

		helper.assertTrue(result.performed() == 1,
			"performed " + result.performed() + " outOfRange " + result.outOfRange());
		helper.assertTrue(count(player, Items.BREAD) == 1, "bread " + count(player, Items.BREAD));
		helper.assertTrue(count(player, Items.EMERALD) == 0, "emeralds left " + count(player, Items.EMERALD));
		helper.succeed();
	}

	public static void componentsMustMatch(final GameTestHelper helper) {
		// Only a book carrying the custom name "ledger" satisfies this cost, so the plain book
		// added below must not.
		final ItemCost named = new ItemCost(Items.BOOK).withComponents(builder ->
			builder.expect(DataComponents.CUSTOM_NAME, Component.literal("ledger")));
		final Villager villager = villager(helper, offer(named, new ItemStack(Items.BREAD), 4, 0, 0));
		final ServerPlayer player = player(helper);
		player.getInventory().add(new ItemStack(Items.BOOK));

		final TradeExecutor.Result result = TradeExecutor.execute(player, villager.blockPosition(), villager.getId(), 0, 1);

		helper.assertTrue(result.performed() == 0, "a plain book paid for a named book");
		// The book is still present, which proves a rejected trade consumes nothing.
		helper.assertTrue(count(player, Items.BOOK) == 1, "the book was taken");
		helper.succeed();
	}

	public static void villagerOutsideTheBoxIsNotTraded(final GameTestHelper helper) {
		final Villager villager = villager(helper, offer(new ItemCost(Items.EMERALD), new ItemStack(Items.BREAD), 4, 0, 0));
		final BlockPos market = villager.blockPosition();
		// Move the villager, and the home it remembers, three sections east, out of the market's village.
		villager.setPos(villager.getX() + 48.0 + 5.0, villager.getY(), villager.getZ());
		// Called again after the move so the remembered home follows the villager; otherwise its
		// home would still sit inside the market's village.
		remember(villager);
		final ServerPlayer player = player(helper);
		player.getInventory().add(new ItemStack(Items.EMERALD));

		// The original position is passed as the market, so the villager's distance from it
		// decides the outcome.
		final TradeExecutor.Result result = TradeExecutor.execute(player, market, villager.getId(), 0, 1);

		// The rejection must be reported through outOfRange, not just as zero trades performed.
		helper.assertTrue(result.outOfRange(), "a villager past the box was traded");
		helper.assertTrue(count(player, Items.EMERALD) == 1, "payment was taken");
		helper.succeed();
	}

	public static void adjustedPriceIsWhatIsCharged(final GameTestHelper helper) {
		// A popular offer: the price that must be paid is above the listed one.
		final MerchantOffer offer = offer(new ItemCost(Items.EMERALD), new ItemStack(Items.BREAD), 12, 0.2f, 100);
		final int adjusted = offer.getCostA().getCount();
		// Guards the premise: if the price did not rise, the rest of the test could not tell the
		// listed price from the adjusted one.
		if (adjusted <= 1) {
			helper.fail("adjusted price did not rise");
			return;
		}

		// The player carries exactly the adjusted price.
		final Villager villager = villager(helper, offer);
		final ServerPlayer player = player(helper);
		// With exactly the adjusted amount, charging the listed price would leave emeralds behind,
		// and demanding more would make the trade fail.
		player.getInventory().add(new ItemStack(Items.EMERALD, adjusted));

		final TradeExecutor.Result result = TradeExecutor.execute(player, villager.blockPosition(), villager.getId(), 0, 1);

		helper.assertTrue(result.performed() == 1, "performed " + result.performed());
		helper.assertTrue(count(player, Items.EMERALD) == 0,
			"charged " + (adjusted - count(player, Items.EMERALD)) + " of " + adjusted);
		helper.succeed();
	}

	public static void experienceLandsOnThePlayer(final GameTestHelper helper) {
		final Villager villager = villager(helper, offer(new ItemCost(Items.EMERALD), new ItemStack(Items.BREAD), 4, 0, 0));
		final ServerPlayer player = player(helper);
		// Eight blocks apart, no orb can be within two blocks of both the player and the villager,
		// so the two checks in assertRewardMoved stay independent.
		player.setPos(villager.getX() + 8, villager.getY(), villager.getZ());
		player.getInventory().add(new ItemStack(Items.EMERALD));
		// The box spans both entities plus two blocks, so orbs dropped at either one are found.
		final AABB area = villager.getBoundingBox().minmax(player.getBoundingBox()).inflate(2.0);
		// Orbs already present are recorded so that only orbs spawned by this trade are judged.
		final Set<Integer> before = orbIds(helper.getLevel(), area);

		final TradeExecutor.Result result = TradeExecutor.execute(player, villager.blockPosition(), villager.getId(), 0, 1);

		helper.assertTrue(result.performed() == 1, "performed " + result.performed());
		assertRewardMoved(helper, area, before, player.position(), villager.position(), "player");
		helper.succeed();
	}

	// --- automaton -------------------------------------------------------------

	public static void automatonTradesFromItsSlots(final GameTestHelper helper) {
		final BlockPos at = new BlockPos(6, 1, 1);
		helper.setBlock(at, ModContent.automatonBlock());
		final Villager villager = villager(helper, offer(new ItemCost(Items.DIAMOND), new ItemStack(Items.BREAD), 2, 0, 0));
		// Read after setBlock, once the automaton block has created its block entity.
		final MarketAutomatonBlockEntity machine = machine(helper, at);

		// The offer is read back from the villager so the automaton is armed with exactly what the
		// villager lists.
		final MerchantOffer deal = villager.getOffers().get(0);
		machine.arm(deal.getCostA(), ItemStack.EMPTY, deal.getResult());
		// Slot 0 holds the payment and slot 2 receives the result; three diamonds are enough for
		// more trades than the two uses allow.
		machine.setItem(0, new ItemStack(Items.DIAMOND, 3));

		final BlockPos absolute = helper.absolutePos(at);

		final AABB area = new AABB(absolute).inflate(8.0);
		final Set<Integer> before = orbIds(helper.getLevel(), area);

		// Each eight-tick batch is expected to complete exactly one trade, as the counts below
		// check.
		tick(helper, machine, absolute);

		helper.assertTrue(machine.getItem(2).is(Items.BREAD) && machine.getItem(2).getCount() == 1,
			"first bread");
		// Three diamonds minus the one paid leaves two.
		helper.assertTrue(machine.getItem(0).getCount() == 2, "diamonds after one trade");

		// A side cannot pull the payment out; the bottom can take the result.
		helper.assertTrue(!machine.canTakeItemThroughFace(0, machine.getItem(0), Direction.NORTH),
			"a side hopper pulled the payment");
		helper.assertTrue(machine.canTakeItemThroughFace(2, machine.getItem(2), Direction.DOWN),
			"the bottom could not take the result");

		// The reward is stored in the automaton (its Collect button releases it), not left in the world.
		helper.assertTrue(machine.orbCount() == 1, "stored orbs " + machine.orbCount());
		// The orb ids in the eight-block box must be the same set as before, so no orb entity was
		// spawned.
		helper.assertTrue(orbIds(helper.getLevel(), area).equals(before), "the experience orb stayed in the world");

		tick(helper, machine, absolute);
		helper.assertTrue(machine.getItem(2).getCount() == 2, "second bread");
		// Second batch: two breads made and one diamond left.
		helper.assertTrue(machine.getItem(0).getCount() == 1, "the locked trade kept spending");

		// Sold out after two uses: further ticks trade nothing.
		tick(helper, machine, absolute);
		// maxUses is 2, so the third batch leaves both slots as they were even though one diamond
		// remains.
		helper.assertTrue(machine.getItem(2).getCount() == 2, "a locked trade produced more bread");
		helper.assertTrue(machine.getItem(0).getCount() == 1, "a locked trade took the last diamond");
		helper.succeed();
	}

	public static void automatonRejectsADifferentBook(final GameTestHelper helper) {
		final BlockPos at = new BlockPos(6, 1, 1);
		helper.setBlock(at, ModContent.automatonBlock());
		final ItemCost named = new ItemCost(Items.BOOK).withComponents(builder ->
			builder.expect(DataComponents.CUSTOM_NAME, Component.literal("ledger")));
		// Arguments after the result are uses 0, maxUses 4, experience 1, multiplier 0 and demand
		// 0; the named book is the second cost.
		final MerchantOffer deal = new MerchantOffer(new ItemCost(Items.EMERALD), Optional.of(named),
			new ItemStack(Items.BREAD), 0, 4, 1, 0, 0);
		// The returned villager is not needed; it only has to stand near the automaton with this
		// offer.
		villager(helper, deal);
		final MarketAutomatonBlockEntity machine = machine(helper, at);
		// Both costs are armed, so slot 1 must hold a book that matches the name.
		machine.arm(deal.getCostA(), deal.getCostB(), deal.getResult());
		machine.setItem(0, new ItemStack(Items.EMERALD));
		machine.setItem(1, new ItemStack(Items.BOOK));

		tick(helper, machine, helper.absolutePos(at));

		helper.assertTrue(machine.getItem(2).isEmpty(), "a plain book paid for a named book");
		// The plain book stays in slot 1, so a rejected trade takes nothing.
		helper.assertTrue(machine.getItem(1).is(Items.BOOK), "the plain book was taken");
		helper.succeed();
	}

	public static void automatonStopsWithoutRedstone(final GameTestHelper helper) {
		final BlockPos at = new BlockPos(6, 1, 1);
		helper.setBlock(at, ModContent.automatonBlock());
		final Villager villager = villager(helper,
			offer(new ItemCost(Items.AMETHYST_SHARD), new ItemStack(Items.BREAD), 4, 0, 0));
		final MarketAutomatonBlockEntity machine = machine(helper, at);

		final MerchantOffer deal = villager.getOffers().get(0);
		machine.arm(deal.getCostA(), ItemStack.EMPTY, deal.getResult());
		machine.setItem(0, new ItemStack(Items.AMETHYST_SHARD, 2));
		machine.cycleRedstone(); // -> POWERED
		final BlockPos absolute = helper.absolutePos(at);

		// Nothing powers the block, so POWERED has to refuse to trade.
		tick(helper, machine, absolute);
		// Checked after the tick, so the tick itself did not change the mode.
		helper.assertTrue(machine.redstone() == RedstoneMode.POWERED, "mode did not move to powered");
		helper.assertTrue(machine.getItem(2).isEmpty(), "traded with no redstone signal");

		// Power it up: now it must trade.
		helper.setBlock(at.east(), Blocks.REDSTONE_BLOCK);
		tick(helper, machine, absolute);
		helper.assertTrue(machine.getItem(2).is(Items.BREAD), "did not trade while powered");

		// UNPOWERED makes the same signal a reason to stop.
		machine.cycleRedstone(); // -> UNPOWERED
		machine.setItem(2, ItemStack.EMPTY); // free the slot so only the signal can stop it
		tick(helper, machine, absolute);
		helper.assertTrue(machine.redstone() == RedstoneMode.UNPOWERED, "mode did not move to unpowered");
		helper.assertTrue(machine.getItem(2).isEmpty(), "traded while a signal blocked the unpowered mode");

		helper.succeed();
	}

	public static void automatonBuysTheCheapestSimilar(final GameTestHelper helper) {
		final BlockPos at = new BlockPos(6, 1, 1);
		helper.setBlock(at, ModContent.automatonBlock());

		// Two villagers selling the same thing.
		final MerchantOffer cheapDeal = offer(new ItemCost(Items.ECHO_SHARD), new ItemStack(Items.BREAD), 4, 0, 0);
		// Same price rule as the manual test: 1 + floor(1 × 100 × 0.2) = 21 echo shards, against 1
		// for the cheap offer.
		final MerchantOffer priceyDeal = offer(new ItemCost(Items.ECHO_SHARD), new ItemStack(Items.BREAD), 4, 0.2f, 100);
		final int cheapCount = cheapDeal.getCostA().getCount();
		final int priceyCount = priceyDeal.getCostA().getCount();
		// The comparison below only means something if the two prices differ.
		helper.assertTrue(priceyCount > cheapCount, "the expensive offer was not more expensive");

		// The expensive offer comes first in the scan, so without "similar" it would be bought.
		final Villager pricey = villager(helper, priceyDeal);
		final Villager cheap = villager(helper, cheapDeal);
		final MarketAutomatonBlockEntity machine = machine(helper, at);

		// Armed with the expensive offer; "similar" lets it buy the cheaper one instead.
		machine.arm(priceyDeal.getCostA(), ItemStack.EMPTY, priceyDeal.getResult());
		machine.setSimilar(true);
		// The slot holds exactly the expensive price, so buying that offer would empty it.
		machine.setItem(0, new ItemStack(Items.ECHO_SHARD, priceyCount));

		tick(helper, machine, helper.absolutePos(at));

		helper.assertTrue(cheap.getOffers().get(0).getUses() == 1, "did not buy the cheaper offer");
		helper.assertTrue(pricey.getOffers().get(0).getUses() == 0, "bought the expensive offer");
		// Buying the cheap offer leaves 21 − 1 = 20 shards.
		helper.assertTrue(machine.getItem(0).getCount() == priceyCount - cheapCount,
			"did not pay the cheaper price");
		helper.succeed();
	}

	// --- support ---------------------------------------------------------------

	private static Set<Integer> orbIds(final Level level, final AABB area) {
		// Entity ids are unique within a level, so comparing two of these sets shows whether any
		// orb appeared or vanished.
		final Set<Integer> ids = new HashSet<>();
		for (final ExperienceOrb orb : level.getEntitiesOfClass(ExperienceOrb.class, area)) {
			ids.add(orb.getId());
		}
		return ids;
	}

	/** New orbs must be near the destination and none near the origin. */
	private static void assertRewardMoved(final GameTestHelper helper, final AABB area, final Set<Integer> before,
		final Vec3 destination, final Vec3 origin, final String where) {
		boolean arrived = false;
		boolean stayed = false;

		for (final ExperienceOrb orb : helper.getLevel().getEntitiesOfClass(ExperienceOrb.class, area)) {
			// Orbs that existed before the trade are ignored.
			if (before.contains(orb.getId())) {
				continue;
			}
			// The distance is squared, so 4.0 means within two blocks.
			if (orb.distanceToSqr(destination) < 4.0) {
				arrived = true;
			}
			if (orb.distanceToSqr(origin) < 4.0) {
				stayed = true;
			}
		}

		helper.assertTrue(arrived, "the experience orb was not on the " + where);
		// A new orb within two blocks of the origin counts as left behind, even if another orb
		// arrived at the destination.
		helper.assertTrue(!stayed, "the experience orb stayed on the villager");
	}

	private static MarketAutomatonBlockEntity machine(final GameTestHelper helper, final BlockPos at) {
		// Resolves the relative position against the test structure and expects an automaton block
		// entity there.
		return helper.getBlockEntity(at, MarketAutomatonBlockEntity.class);
	}

	/** Runs eight server ticks of the automaton. */
	private static void tick(final GameTestHelper helper, final MarketAutomatonBlockEntity machine, final BlockPos absolute) {
		for (int i = 0; i < 8; i++) {
			// The block state is read from the entity on each call, so a block change between
			// batches is picked up.
			MarketAutomatonBlockEntity.serverTick(helper.getLevel(), absolute, machine.getBlockState(), machine);
		}
	}

	private static MerchantOffer offer(final ItemCost cost, final ItemStack result, final int maxUses, final float multiplier, final int demand) {
		// The offer starts with zero uses and gives one experience; the multiplier and demand
		// decide how far getCostA rises above the listed count.
		return new MerchantOffer(cost, Optional.empty(), result, 0, maxUses, 1, multiplier, demand);
	}

	private static Villager villager(final GameTestHelper helper, final MerchantOffer offer) {
		// Every villager spawns at the same relative spot, five blocks west of the automaton at
		// (6, 1, 1). Two villagers in one test stand together. Each remembers its spawn as home, which
		// puts it in the village of the market and the automaton.
		final Villager villager = helper.spawn(EntityTypes.VILLAGER, 1, 2, 1);
		// Home is recorded at the spawn block before any later move.
		remember(villager);
		final MerchantOffers offers = new MerchantOffers();
		offers.add(offer);
		// The villager's own trades are replaced, so index 0 is exactly the given offer.
		villager.setOffers(offers);
		return villager;
	}

	private static void remember(final Villager villager) {
		// Stores the villager's current block in its own dimension; it must be called again after
		// any move.
		villager.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(villager.level().dimension(), villager.blockPosition()));
	}

	private static ServerPlayer player(final GameTestHelper helper) {
		// Each call makes a new creative mock player in the test level.
		return helper.makeMockServerPlayer(GameType.CREATIVE);
	}

	private static int count(final ServerPlayer player, final Item item) {
		int total = 0;
		// Adds up the counts of every matching stack MainSlots yields, so split stacks add
		// together; a missing item gives 0.
		for (final ItemStack stack : MainSlots.of(player.getInventory())) {
			if (stack.is(item)) {
				total += stack.getCount();
			}
		}
		return total;
	}
}
