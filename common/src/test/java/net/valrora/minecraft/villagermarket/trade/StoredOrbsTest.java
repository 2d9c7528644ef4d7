/*
 * Checks StoredOrbs.release, which offers stored values to a spawn callback. A refused spawn stays
 * stored, later values are still offered, and save returns only what is left.
 */
package net.valrora.minecraft.villagermarket.trade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class StoredOrbsTest {
  @Test
  void aRefusedSpawnKeepsTheRestOfItsValueAndLaterValuesStillSpawn() {
    StoredOrbs orbs = new StoredOrbs();
    orbs.load(new int[] {3, 3, 7, 2});
    List<Integer> spawned = new ArrayList<>();
    // The first orb of value 3 spawns, the second is refused; value 7 is still tried.
    orbs.release(value -> (value != 3 || !spawned.contains(3)) && spawned.add(value));
    // Sorting makes the check hold whatever order release offers the values in.
    assertEquals(List.of(3, 7, 7), spawned.stream().sorted().toList());
    // Two values remain, and save gives them back in this order: 3, then 2.
    assertEquals(2, orbs.size());
    assertArrayEquals(new int[] {3, 2}, orbs.save());
  }
}
