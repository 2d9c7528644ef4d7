/*
 * Holds the client-side state of the market screen and turns mouse input into actions. This state
 * covers the selected group and offer, the scroll offsets of both lists, the show-all filter and
 * scrollbar dragging. The click, browse and scroll methods first make the mouse position relative
 * to the panel by subtracting left and top, then test it against fixed rectangles. Click checks
 * the filter toggle first, then the trade buttons, then hands off to browseAt, which checks group
 * rows, then the scrollbar, then offer rows. The visible offers are rebuilt from the full list on
 * each press, so the scroll offset is re-clamped against that count. A drag starts with pressBar,
 * continues through dragBar and ends with releaseBar.
 */
package net.valrora.minecraft.villagermarket.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;
import net.valrora.minecraft.villagermarket.trade.MainSlots;

public final class MarketScreenLogic {
	/**
	 * Tells the caller what a press hit; NONE means no rectangle matched, or a group/offer hit
	 * left things unchanged.
	 */
	public enum Click {NONE, TOGGLE, GROUP, OFFER, ONCE, MAX, BAR}

	public static final int WIDTH = 256;
	public static final int HEIGHT = 180;

	public static final int GROUP_X = 8;
	public static final int GROUP_Y = 18;
	public static final int GROUP_W = 88;
	public static final int GROUP_H = 120;
	public static final int GROUP_ROW = 20;

	public static final int OFFER_X = 100;
	public static final int OFFER_Y = 18;
	public static final int OFFER_W = 148;
	public static final int OFFER_H = 120;
	public static final int OFFER_ROW = 20;

	public static final int COUNT_Y = 140;
	public static final int SHOW_X = 8;
	public static final int SHOW_Y = 152;
	public static final int SHOW_W = 88;
	public static final int SHOW_H = 20;

	public static final int ONCE_X = 164;
	public static final int MAX_X = 208;
	public static final int BUTTON_W = 40;
	public static final int BUTTON_H = 16;
	public static final int BUTTON_Y = 154;
	public static final int COST_SLOT = 18;
	public static final int COST_Y = 153;

	public static final int BAR_W = 6;
	/**
	 * 100 + 148 - 2 = 246, so the 6-pixel bar covers x 246 to 251 and overlaps the offer panel's
	 * last two pixels.
	 */
	public static final int BAR_X = OFFER_X + OFFER_W - 2;

	/** Top of the group and offer lists. */
	public int listY = GROUP_Y;
	/** Current visible list height. */
	public int listHeight = GROUP_H;
	/** Button row under the panels. */
	public int showY = SHOW_Y;
	/** Whether offers the player cannot afford are listed too. */
	public boolean showAll = true;
	/** Whether only one villager's offers are shown, without the group list. */
	public boolean singleVillager;
	/** Group selected in the group list; empty for all groups. */
	public String selectedGroup = "";
	/**
	 * Both offsets count rows, not pixels; group row 0 is the all-groups entry.
	 */
	public int groupScroll;
	public int offerScroll;
	/** Selected offer. */
	public ListedOffer selected;
	/**
	 * Set only by pressBar and cleared only by releaseBar; dragBar does nothing while it is false.
	 */
	private boolean draggingBar;
	/**
	 * Pixel distance from the thumb's top to the cursor at grab time, so the thumb keeps its place
	 * under the cursor while dragged.
	 */
	private int barGrab;

	/** Distinct group keys of the offers, in listing order. */
	public List<String> groups(List<ListedOffer> offers) {
		// Keeps the first-seen order and drops repeated keys.
		LinkedHashSet<String> keys = new LinkedHashSet<>();
		for (ListedOffer offer : offers) keys.add(offer.groupKey());
		return new ArrayList<>(keys);
	}

	public List<ListedOffer> visible(List<ListedOffer> offers, Inventory inventory) {
		List<ListedOffer> shown = new ArrayList<>();
		for (ListedOffer offer : offers) {
			// In single-villager mode the group selection is ignored and only the affordability
			// filter applies.
			boolean group = singleVillager || selectedGroup.isEmpty() || selectedGroup.equals(offer.groupKey());
			if (group && (showAll || affordable(offer, inventory) > 0)) shown.add(offer);
		}
		return shown;
	}

	/**
	 * A negative max collapses the range to 0, e.g. clamp(5, -3) returns 0, so scrolling a list
	 * shorter than the view stays at 0.
	 */
	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(value, Math.max(0, max)));
	}

	public int offerRows() {
		// Never below one row; at the default height 120 / 20 gives 6 rows.
		return Math.max(1, listHeight / OFFER_ROW);
	}

	public boolean offerBar(int count) {
		return count > offerRows();
	}

	public int offerX() {
		return singleVillager ? GROUP_X : OFFER_X;
	}

	public int offerWidth(int count) {
		// With the bar, rows end at 244, two pixels left of the bar; without it, they end at the
		// panel edge, 248.
		return (offerBar(count) ? BAR_X - 2 : OFFER_X + OFFER_W) - offerX();
	}

	public void fitOffer(int count) {
		offerScroll = clamp(offerScroll, count - offerRows());
	}

	public int offerThumbY(int count) {
		int h = offerThumbH(count);
		int room = Math.max(1, listHeight - h);
		int extra = Math.max(1, count - offerRows());
		// Maps rows scrolled to pixels. For example, height 120, 12 offers and 6 rows give a
		// 60-pixel thumb, 60 pixels of room and 6 extra rows, so scroll 3 places the thumb 30
		// pixels down.
		return listY + offerScroll * room / extra;
	}

	public int offerThumbH(int count) {
		// The thumb shows the visible fraction of the list, with a floor of 12 pixels so it stays
		// grabbable.
		return Math.max(12, listHeight * offerRows() / Math.max(count, 1));
	}

	public boolean pressBar(int mx, int my, int count) {
		if (!offerBar(count) || !inside(mx, my, BAR_X, listY, BAR_W, listHeight)) return false;
		draggingBar = true;
		int thumb = offerThumbY(count);
		int size = offerThumbH(count);
		// A press on the thumb keeps its offset; a press elsewhere on the track centres the thumb
		// on the cursor.
		barGrab = my >= thumb && my < thumb + size ? my - thumb : size / 2;
		// Applies the press at once, so clicking the track jumps there before any drag.
		dragBar(my, count);
		return true;
	}

	public void dragBar(int my, int count) {
		if (!draggingBar || !offerBar(count)) return;
		int h = offerThumbH(count);
		int room = Math.max(1, listHeight - h);
		int extra = Math.max(1, count - offerRows());
		// offerScroll briefly holds the thumb's pixel offset, clamped to 0..room.
		offerScroll = clamp(my - barGrab - listY, room);
		// Converts pixels to rows with truncating division: 30 pixels of 60 room with 6 extra rows
		// gives row 3.
		offerScroll = offerScroll * extra / room;
	}

	public void releaseBar() {
		draggingBar = false;
	}

	public int affordable(ListedOffer offer, Inventory inventory) {
		// Callers only compare this count against zero, both for the filter and for enabling the
		// trade buttons.
		return MainSlots.affordableUses(inventory, offer.costA(), offer.costB(), offer.usesLeft());
	}

	/**
	 * Keep the selection while an offer with the same villager and index still exists and has uses;
	 * otherwise forget it.
	 */
	public void onOffers(List<ListedOffer> offers) {
		if (selected == null) return;
		for (ListedOffer offer : offers) {
			if (offer.villagerId() == selected.villagerId() && offer.offerIndex() == selected.offerIndex()
				&& offer.usesLeft() > 0) {
				// Takes the new instance so its uses left and costs are current.
				selected = offer;
				return;
			}
		}
		selected = null;
	}

	public Click click(double rawX, double rawY, int left, int top, List<ListedOffer> offers, Inventory inventory) {
		int x = (int) rawX - left;
		int y = (int) rawY - top;
		if (inside(x, y, SHOW_X, showY, SHOW_W, SHOW_H)) {
			showAll = !showAll;
			return Click.TOGGLE;
		}
		// The trade buttons react only while the selected offer can be paid for at least once.
		if (selected != null && affordable(selected, inventory) > 0) {
			if (inside(x, y, ONCE_X, BUTTON_Y, BUTTON_W, BUTTON_H)) return Click.ONCE;
			if (inside(x, y, MAX_X, BUTTON_Y, BUTTON_W, BUTTON_H)) return Click.MAX;
		}
		return browseAt(x, y, offers, inventory);
	}

	/** Click that skips the trade buttons. */
	public Click browse(double rawX, double rawY, int left, int top, List<ListedOffer> offers, Inventory inventory) {
		int x = (int) rawX - left;
		int y = (int) rawY - top;
		if (inside(x, y, SHOW_X, showY, SHOW_W, SHOW_H)) {
			showAll = !showAll;
			return Click.TOGGLE;
		}
		return browseAt(x, y, offers, inventory);
	}

	private Click browseAt(int x, int y, List<ListedOffer> offers, Inventory inventory) {
		if (!singleVillager && inside(x, y, GROUP_X, listY, GROUP_W, listHeight)) {
			// Row 0 is the all-groups entry and row n is group n - 1; rows past the last group
			// leave the selection as it is but still report GROUP.
			int row = groupScroll + (y - listY) / GROUP_ROW;
			List<String> all = groups(offers);
			if (row == 0) selectedGroup = "";
			else if (row > 0 && row <= all.size()) selectedGroup = all.get(row - 1);
			return Click.GROUP;
		}

		List<ListedOffer> shown = visible(offers, inventory);
		// The filter or group may have shrunk the list since the last scroll, so the offset is
		// re-clamped before it is used for hit tests.
		fitOffer(shown.size());
		// Tested before offer rows because the bar lies on the offer panel's right edge.
		if (pressBar(x, y, shown.size())) return Click.BAR;

		if (inside(x, y, offerX(), listY, offerWidth(shown.size()), listHeight)) {
			int row = offerScroll + (y - listY) / OFFER_ROW;
			// A press below the last offer clears the selection.
			selected = row >= 0 && row < shown.size() ? shown.get(row) : null;
			return Click.OFFER;
		}
		return Click.NONE;
	}

	public void scroll(double rawX, double rawY, int left, int top, double scroll, int shownOffers, int groups) {
		int x = (int) rawX - left;
		int y = (int) rawY - top;
		// Positive wheel values scroll up by one row, negative ones down by one, and zero (a sideways
		// scroll) not at all.
		int delta = scroll > 0 ? -1 : scroll < 0 ? 1 : 0;
		if (!singleVillager && inside(x, y, GROUP_X, listY, GROUP_W, listHeight)) {
			int rows = Math.max(1, listHeight / GROUP_ROW);
			// The extra 1 counts the all-groups row above the named groups.
			groupScroll = clamp(groupScroll + delta, groups + 1 - rows);
		} else if (inside(x, y, offerX(), listY, BAR_X + BAR_W - offerX(), listHeight)) {
			offerScroll = clamp(offerScroll + delta, shownOffers - offerRows());
		}
	}

	private static boolean inside(int x, int y, int boxX, int boxY, int width, int height) {
		// Half-open: the right and bottom edges lie outside.
		return x >= boxX && y >= boxY && x < boxX + width && y < boxY + height;
	}

	public int held(Inventory inventory, ItemStack cost) {
		return MainSlots.count(inventory, cost);
	}

	/** X of a cost slot; the slots end at x 160. */
	public static int costSlotX(int column, boolean second) {
		int used = second ? 2 : 1;
		// With two costs, columns 0 and 1 sit at x 124 and 142; with one cost, column 0 sits at
		// 142.
		return 160 - used * COST_SLOT + column * COST_SLOT;
	}

}
