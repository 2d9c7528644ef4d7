/*
 * Runs the automaton block's menu on both sides of the connection. It is built from an
 * AutomatonOpening and uses the block entity at the opening position as its container, falling
 * back to an empty three-slot SimpleContainer. Menu slots 0 to 2 are the machine's two cost inputs
 * and output, 3 to 29 the main inventory and 30 to 38 the hotbar. The offers, armed trade,
 * redstone mode and similar flag are local copies replaced through the setters. The buffered XP
 * orb count reaches the client through two 16-bit data slots. The static opening and scan methods
 * build the payload on the server.
 */
package net.valrora.minecraft.villagermarket.menu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.block.entity.RedstoneMode;
import net.valrora.minecraft.villagermarket.platform.Services;
import net.valrora.minecraft.villagermarket.search.MarketSearch;
import net.valrora.minecraft.villagermarket.trade.ArmedTrade;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;

public class MarketAutomatonMenu extends AbstractContainerMenu {
	/** Menu button id: release the buffered XP orbs. */
	public static final int COLLECT = 0;

	private final BlockPos pos;
	private final Container container;
	private final Player viewer;
	private List<ListedOffer> offers;
	private ItemStack costA;
	private ItemStack costB;
	private ItemStack result;
	private RedstoneMode redstone;
	private boolean similar;
	/** 32-bit buffered total split over two data entries; see {@link #orbPart}. */
	private int syncedOrbs;

	public MarketAutomatonMenu(int id, Inventory inventory, AutomatonOpening opening) {
		super(ModContent.automatonMenu(), id);
		this.viewer = inventory.player;
		this.pos = opening.pos();
		this.offers = List.copyOf(opening.offers());
		BlockEntity found = inventory.player.level().getBlockEntity(opening.pos());
		// With the fallback container, stillValid is false and the collect button is refused.
		this.container = found instanceof MarketAutomatonBlockEntity machine ? machine : new SimpleContainer(MachineSlots.COUNT);
		// The input slots' mayPlace reads costA and costB, so these define what the inputs accept.
		arm(opening.costA(), opening.costB(), opening.result());
		redstone = RedstoneMode.byId(opening.redstone());
		similar = opening.similar();
		// Data slots carry 16 bits each, so the total is sent in two parts.
		addDataSlot(orbPart(0));
		addDataSlot(orbPart(16));
		// Machine slots: the two cost inputs and the output.
		addSlot(new Slot(container, MachineSlots.INPUT_A, MachineSlots.INPUT_X, MachineSlots.INPUT_Y) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				// An empty cost closes its input slot to every item.
				return !costA.isEmpty() && ArmedTrade.sameKind(stack, costA);
			}
		});
		addSlot(new Slot(container, MachineSlots.INPUT_B, MachineSlots.INPUT_X + 18, MachineSlots.INPUT_Y) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return !costB.isEmpty() && ArmedTrade.sameKind(stack, costB);
			}
		});
		addSlot(new Slot(container, MachineSlots.OUTPUT, MachineSlots.OUTPUT_X, MachineSlots.OUTPUT_Y) {
			/** Nothing may be placed into the output. */
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}

		});
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				// Main inventory indices 9 to 35, three rows of nine, 18 pixels apart.
				addSlot(new Slot(inventory, column + row * 9 + 9, MachineSlots.INV_X + column * 18, MachineSlots.INV_Y + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			// Hotbar indices 0 to 8 sit below the main rows.
			addSlot(new Slot(inventory, column, MachineSlots.INV_X + column * 18, MachineSlots.HOTBAR_Y));
		}
	}

	private DataSlot orbPart(int shift) {
		return new DataSlot() {
			@Override
			public int get() {
				// Example: 70000 is 65536 + 4464, so the low part sends 4464 and the high part
				// sends 1.
				return (orbCount() >>> shift) & 0xFFFF;
			}

			@Override
			public void set(int value) {
				// Clears this part's 16 bits before merging, so each part can arrive on its own
				// and the total is whole once both have.
				syncedOrbs = (syncedOrbs & ~(0xFFFF << shift)) | ((value & 0xFFFF) << shift);
			}
		};
	}

	/** Server reads the block entity's count; the client reads the two synced parts. */
	public int orbCount() {
		// On the client the container is not consulted and only the synced parts are used.
		return viewer instanceof ServerPlayer && container instanceof MarketAutomatonBlockEntity machine
			? machine.orbCount()
			: syncedOrbs;
	}

	/** Releases the buffered orbs at the viewing player, if the menu is still valid for them. */
	@Override
	public boolean clickMenuButton(Player acting, int id) {
		// Refuses any other id, client calls, other players, a menu no longer open or valid,
		// spectators, a container that is not a machine, or an empty buffer.
		if (id != COLLECT
			|| !(acting instanceof ServerPlayer)
			|| viewer != acting
			|| acting.containerMenu != this
			|| !stillValid(acting)
			|| acting.isSpectator()
			|| !(container instanceof MarketAutomatonBlockEntity machine)
			|| machine.orbCount() == 0) {
			return false;
		}
		machine.releaseOrbs(acting.position());
		return true;
	}

	public static AutomatonOpening opening(ServerLevel level, BlockPos pos) {
		ItemStack costA = ItemStack.EMPTY;
		ItemStack costB = ItemStack.EMPTY;
		ItemStack result = ItemStack.EMPTY;
		int redstone = 0;
		boolean similar = false;
		if (level.getBlockEntity(pos) instanceof MarketAutomatonBlockEntity machine) {
			// Copied so the payload does not share stacks with the block entity.
			costA = machine.costA().copy();
			costB = machine.costB().copy();
			result = machine.result().copy();
			redstone = machine.redstone().ordinal();
			similar = machine.similar();
		}
		// Without a machine at pos the payload carries empty stacks, mode 0 and no similar flag,
		// but still the scanned offers.
		return new AutomatonOpening(pos, scan(level, pos), costA, costB, result, redstone, similar);
	}

	public static List<ListedOffer> scan(ServerLevel level, BlockPos pos) {
		// Reuses the villager menu's listing, with the automaton's own search.
		return VillagerMarketMenu.list(MarketSearch.forAutomaton(level, pos));
	}

	/** Sends the payload to this menu's viewer when it is a server player. */
	public void sendUpdate(CustomPacketPayload payload) {
		if (viewer instanceof ServerPlayer player) {
			Services.PLATFORM.sendToPlayer(player, payload);
		}
	}

	/** Whether this menu is open on the given machine. */
	public boolean views(MarketAutomatonBlockEntity machine) {
		return container == machine;
	}

	public BlockPos pos() { return pos; }

	public List<ListedOffer> offers() { return offers; }

	public void replace(List<ListedOffer> offers) { this.offers = List.copyOf(offers); }

	public ItemStack costA() { return costA; }

	public ItemStack costB() { return costB; }

	public ItemStack result() { return result; }

	public RedstoneMode redstone() { return redstone; }

	public void redstone(RedstoneMode mode) { redstone = mode; }

	public boolean similar() { return similar; }

	public void similar(boolean similar) { this.similar = similar; }

	/** Stores copies of the armed trade's costs and result. */
	public void arm(ItemStack costA, ItemStack costB, ItemStack result) {
		this.costA = costA.copy();
		this.costB = costB.copy();
		this.result = result.copy();
	}

	public boolean armed(ListedOffer offer) {
		// The offer's fields come first and the armed copies second.
		return ArmedTrade.matches(offer.costA(), offer.costB(), offer.result(), costA, costB, result);
	}

	@Override public boolean stillValid(Player player) {
		return container instanceof MarketAutomatonBlockEntity machine && machine.stillValid(player);
	}

	@Override public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack original = slot.getItem();
		ItemStack copy = original.copy();
		if (index < MachineSlots.COUNT) {
			// Machine slots move to slots 3 through the end; with reverse set the search starts at
			// the hotbar end.
			if (!moveItemStackTo(original, MachineSlots.COUNT, slots.size(), true)) {
				return ItemStack.EMPTY;
			}
		} else if (!moveItemStackTo(original, MachineSlots.INPUT_A, MachineSlots.OUTPUT, false)) {
			return ItemStack.EMPTY;
		}
		// A fully moved stack leaves its slot empty.
		if (original.isEmpty()) {
			slot.set(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		return copy;
	}
}
