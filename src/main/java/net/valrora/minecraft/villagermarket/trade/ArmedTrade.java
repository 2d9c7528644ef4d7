package net.valrora.minecraft.villagermarket.trade;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * The arming rule: an offer matches only when the offer result is the wanted
 * result and the first cost is the given first cost, using stack identity
 * (item + data components) on both; the second cost must match as well, or be
 * absent on both sides.
 */
public final class ArmedTrade {
    private ArmedTrade() {
    }

    /** Whether two stacks are the same kind of item with the same data components. */
    public static boolean sameKind(ItemStack first, ItemStack second) {
        return ItemStack.isSameItemSameComponents(first, second);
    }

    /** Whether an offer is the trade described by the given costs and result. */
    public static boolean matches(MerchantOffer offer, ItemStack costA, ItemStack costB, ItemStack result) {
        return matches(offer.getCostA(), offer.getCostB(), offer.getResult(), costA, costB, result);
    }

    /** The same rule over the raw cost and result stacks. */
    public static boolean matches(ItemStack offerA, ItemStack offerB, ItemStack offerResult,
                                  ItemStack costA, ItemStack costB, ItemStack result) {
        // An empty wanted first cost or result never matches, even against an offer that is itself
        // empty.
        if (costA.isEmpty() || result.isEmpty() || offerA.isEmpty() || offerResult.isEmpty()) {
            return false;
        }
        // Counts are not compared, so an offer whose price or result amount changed still matches.
        if (!sameKind(offerResult, result) || !sameKind(offerA, costA)) {
            return false;
        }
        // An empty wanted second cost requires the offer to have none; otherwise both must be the
        // same kind.
        return costB.isEmpty() ? offerB.isEmpty() : sameKind(offerB, costB);
    }
}
