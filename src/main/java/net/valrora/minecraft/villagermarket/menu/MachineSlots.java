/*
 * Holds the menu slot indices and pixel layout of the automaton screen. INPUT_A through OUTPUT
 * match the order in which the menu adds its machine slots, and COUNT marks where the player
 * inventory slots begin. Several positions derive from others, e.g. SIMILAR_X is 228 - 20 - 2 =
 * 206 and XP_WIDTH is 206 - 100 - 4 = 102.
 */
package net.valrora.minecraft.villagermarket.menu;

/** Machine slot indices and screen layout of the automaton menu. */
public final class MachineSlots {
	public static final int INPUT_A = 0;
	public static final int INPUT_B = 1;
	public static final int OUTPUT = 2;
	public static final int COUNT = 3;
	public static final int COOLDOWN = 8;

	public static final int LIST_H = 80;
	public static final int LIST_Y = 24;
	public static final int SHOW_Y = 106;
	public static final int INPUT_X = 85;
	public static final int INPUT_Y = 130;
	public static final int ARROW_X = 123;
	public static final int ARROW_W = 24;
	public static final int ARROW_H = 17;
	public static final int OUTPUT_X = 151;
	public static final int OUTPUT_Y = INPUT_Y;
	public static final int REDSTONE_X = 228;
	public static final int REDSTONE_Y = SHOW_Y;
	public static final int REDSTONE_SIZE = 20;
	/** Similar-trade checkbox, left of the redstone mode button. */
	public static final int SIMILAR_SIZE = 20;
	public static final int SIMILAR_X = REDSTONE_X - SIMILAR_SIZE - 2;
	public static final int SIMILAR_Y = SHOW_Y;
	public static final int INV_X = 48;
	public static final int INV_Y = 153;
	/**
	 * The three inventory rows end at 153 + 3 * 18 = 207, leaving a 4-pixel gap above the hotbar.
	 */
	public static final int HOTBAR_Y = 211;
	public static final int XP_X = 100;
	public static final int XP_Y = 106;
	public static final int XP_WIDTH = SIMILAR_X - XP_X - 4;
	public static final int HEIGHT = 233;

	private MachineSlots() {
	}
}
