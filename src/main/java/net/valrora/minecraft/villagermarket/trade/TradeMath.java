package net.valrora.minecraft.villagermarket.trade;

/**
 * The numeric rule behind affordability, with no game types: how many uses of
 * an offer the held amounts can pay for, capped by the uses left.
 */
public final class TradeMath {
    private TradeMath() {
    }

    public static int affordableUses(int haveA, int perA, int haveB, int perB, boolean hasSecond, int remainingUses) {
        // A non-positive price or no uses left affords nothing, which also avoids dividing by
        // zero.
        if (perA <= 0 || remainingUses <= 0 || (hasSecond && perB <= 0)) {
            return 0;
        }
        int usesA = Math.max(haveA, 0) / perA;
        // With no second cost, only the first cost and the uses left limit the result.
        int usesB = hasSecond ? Math.max(haveB, 0) / perB : Integer.MAX_VALUE;
        return Math.min(usesA, Math.min(usesB, remainingUses));
    }
}
