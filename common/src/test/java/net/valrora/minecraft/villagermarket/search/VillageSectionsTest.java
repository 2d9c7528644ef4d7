/*
 * Checks how VillageSections.reached grows outward from the market's section: centres two sections
 * apart chain on, so the list reaches well past the market. A section three past the last one is
 * left out.
 */
package net.valrora.minecraft.villagermarket.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

class VillageSectionsTest {
  @Test
  void centresTwoSectionsApartChainFromTheMarketAndOneThreeApartIsLeftOut() {
    Section market = Section.of(0, 64, 0);
    Section near = new Section(1, 4, 0);
    Section chained = new Section(3, 4, -1);
    Section next = new Section(5, 5, 0);
    // This is three sections along x from next and five from chained, so nothing already reached
    // is close enough to add it.
    Section outside = new Section(8, 5, 0);

    assertEquals(Set.of(near, chained, next), VillageSections.reached(market, Set.of(near, chained, next, outside)));
  }
}
