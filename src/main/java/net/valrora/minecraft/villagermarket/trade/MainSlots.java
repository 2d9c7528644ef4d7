package net.valrora.minecraft.villagermarket.trade;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Counts a player's non-equipment inventory stacks, from which trades are
 * paid.
 */
public final class MainSlots {
    private MainSlots() {
    }

    /** Total count of a cost item across the counted stacks. */
    public static int count(Inventory inventory, ItemStack cost) {
        int have = 0;
        for (ItemStack stack : of(inventory)) {
            if (ItemStack.isSameItemSameComponents(stack, cost)) {
                have += stack.getCount();
            }
        }
        return have;
    }

    /** The affordability rule over the counted stacks; see {@code TradeMath}. */
    public static int affordableUses(Inventory inventory, ItemStack costA, ItemStack costB, int usesLeft) {
        // When both costs are the same kind they draw on one pool, so one use needs both counts
        // from it; 10 plus 5 emeralds with 30 held gives 2 uses, not 3.
        boolean shares = !costB.isEmpty() && ItemStack.isSameItemSameComponents(costA, costB);
        boolean separateSecond = !costB.isEmpty() && !shares;
        int perA = costA.getCount() + (shares ? costB.getCount() : 0);
        return TradeMath.affordableUses(count(inventory, costA), perA,
                separateSecond ? count(inventory, costB) : 0, costB.getCount(),
                separateSecond, usesLeft);
    }

    /** The stacks a trade is paid from. */
    public static Iterable<ItemStack> of(Inventory inventory) {
        // Counting and paying both go through this set of stacks.
        return inventory.getNonEquipmentItems();
    }
}
