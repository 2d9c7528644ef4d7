package net.valrora.minecraft.villagermarket;

/** Trade arithmetic with no Minecraft types attached. */
final class TradeMath {
    private TradeMath() {
    }

    /** Bounds a recipe by the available inputs and the remaining recipe uses. */
    static int uses(int haveA, int perA, int haveB, int perB, boolean shared, int remaining) {
        // perA of 0 would divide by zero; a negative cost or no uses left allows nothing.
        if(perA <= 0 || perB < 0 || remaining <= 0) {
            return 0;
        }

        // Shared inputs come from one pool: 10 items at 2 + 3 per trade allow 2 trades.
        int count = Math.max(0, haveA) / (shared ? perA + perB : perA);

        if(!shared && perB > 0) {
            count = Math.min(count, Math.max(0, haveB) / perB);
        }

        return Math.min(count, remaining);
    }
}
