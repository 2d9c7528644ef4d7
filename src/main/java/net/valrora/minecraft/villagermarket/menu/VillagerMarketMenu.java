/*
 * Runs the market block's menu and keeps its position and the offers listed for it. It adds one
 * hidden slot per main inventory slot, so the player's inventory is part of the menu while nothing
 * can be shown, picked up or shift-moved. On the server, opening, scan and list build the offers
 * from MarketSearch.village. The menu stays valid while the block at pos is a MarketBlock and the
 * player is within 8 blocks of its centre.
 */
package net.valrora.minecraft.villagermarket.menu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.MarketBlock;
import net.valrora.minecraft.villagermarket.search.MarketSearch;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;

public class VillagerMarketMenu extends AbstractContainerMenu {
	/**
	 * Hotbar indices 0 to 8 plus main inventory indices 9 to 35.
	 */
	private static final int MAIN_SLOTS = 36;

	private final BlockPos pos;
	private List<ListedOffer> offers;

	public VillagerMarketMenu(int id, Inventory inventory, OpeningData opening) {
		super(ModContent.menu(), id);
		this.pos = opening.pos();
		this.offers = List.copyOf(opening.offers());
		for (int slot = 0; slot < MAIN_SLOTS; slot++) {
			addSlot(new HiddenSlot(inventory, slot));
		}
	}

	/** Scans {@code pos} and builds the opening payload. */
	public static OpeningData opening(ServerLevel level, BlockPos pos) {
		return new OpeningData(pos, scan(level, pos));
	}

	/** The offers of the villagers found around {@code pos}. */
	public static List<ListedOffer> scan(ServerLevel level, BlockPos pos) {
		return list(MarketSearch.village(level, pos));
	}

	/** Lists the offers of the given villagers. */
	public static List<ListedOffer> list(List<Villager> villagers) {
		List<ListedOffer> offers = new ArrayList<>();
		for (Villager villager : villagers) {
			offers.addAll(ListedOffer.from(villager));
		}
		// Returns an unmodifiable copy, in villager order then each villager's offer order.
		return List.copyOf(offers);
	}

	public BlockPos pos() { return pos; }

	public List<ListedOffer> offers() { return offers; }

	public void replace(List<ListedOffer> offers) { this.offers = List.copyOf(offers); }

	@Override public boolean stillValid(Player player) {
		return player.level().getBlockState(pos).getBlock() instanceof MarketBlock
			&& player.distanceToSqr(Vec3.atCenterOf(pos)) < 64;
	}

	/** Shift-clicking moves nothing. */
	@Override public ItemStack quickMoveStack(Player player, int index) {
		return ItemStack.EMPTY;
	}

	/** Inactive slot over one of the player's main inventory slots that cannot be picked from. */
	private static final class HiddenSlot extends Slot {
		private HiddenSlot(Inventory inventory, int index) {
			// Position 0, 0 is never drawn because the slot is inactive.
			super(inventory, index, 0, 0);
		}

		@Override
		public boolean isActive() {
			return false;
		}

		@Override
		public boolean mayPickup(Player player) {
			return false;
		}
	}
}
