package net.valrora.minecraft.villagermarket.trade;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntPredicate;

/**
 * A store of experience orbs: counts per orb value, kept as exact pairs rather
 * than a total. The flat array of value/count pairs is the persisted form.
 */
public final class StoredOrbs {
    private final Map<Integer, Integer> counts = new HashMap<>();
    private int size;

    /** Total number of stored orbs (the sum of the counts). */
    public int size() {
        return size;
    }

    /** Records one orb of this value; false when the value is not positive or the store is full. */
    public boolean add(int value) {
        // Capped so size never overflows.
        if (value <= 0 || size == Integer.MAX_VALUE) {
            return false;
        }
        counts.merge(value, 1, Integer::sum);
        size++;
        return true;
    }

    /** The persisted pair rows: value, count, ... */
    public int[] save() {
        int[] pairs = new int[counts.size() * 2];
        int i = 0;
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            pairs[i++] = entry.getKey();
            pairs[i++] = entry.getValue();
        }
        return pairs;
    }

    /** Replaces the store with persisted rows, dropping any invalid row. */
    public void load(int[] pairs) {
        counts.clear();
        size = 0;
        // A trailing unpaired value is ignored.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            int value = pairs[i];
            int count = pairs[i + 1];
            // Rows that would push size past Integer.MAX_VALUE are dropped whole.
            if (value <= 0 || count <= 0 || count > Integer.MAX_VALUE - size) {
                continue;
            }
            counts.merge(value, count, Integer::sum);
            size += count;
        }
    }

    /**
     * Spawns the store back to the world, merging orbs of one value into
     * batches capped at 32767 experience each. When a spawn is refused, the
     * remainder of that value is kept in the store.
     */
    public void release(IntPredicate spawn) {
        // Orbs per spawn, rounded up from size/256 so about 256 spawns cover the store, plus a
        // partial batch per value; 1000 orbs give batches of 4.
        int batch = 1 + (size - 1) / 256;
        int[] pending = save();
        counts.clear();
        size = 0;
        for (int i = 0; i < pending.length; i += 2) {
            int value = pending[i];
            int left = pending[i + 1];
            // Keeps each batch at most 32767 experience, e.g. value 100 caps at 327 orbs; a value
            // above 32767 still spawns one at a time.
            int limit = Math.max(1, Math.min(batch, 32767 / value));
            while (left > 0) {
                int n = Math.min(limit, left);
                if (spawn.test(value * n)) {
                    left -= n;
                    continue;
                }
                // Only this value stops; later values are still attempted.
                counts.merge(value, left, Integer::sum);
                size += left;
                break;
            }
        }
    }
}
