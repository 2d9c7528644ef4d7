/*
 * Registers the shared market game tests with Fabric's test runner. Each annotated method takes
 * the GameTestHelper that Fabric supplies for a test run and passes it unchanged to the
 * MarketGameTests method of the same name. Test behaviour is therefore changed there, not here. A
 * new shared test only runs on Fabric once a matching annotated method is added to this class.
 */
package net.valrora.minecraft.villagermarket.fabric.gametest;

import net.fabricmc.fabric.api.gametest.v1.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.valrora.minecraft.villagermarket.gametest.MarketGameTests;

/** Runs the shared trade assertions through the Fabric game test API. Each
 * test is one line — the real proofs live in {@link MarketGameTests}. */
public class FabricMarketGameTests {

  /**
   * Every test in the class loads this one structure template, so all nine run in the same built
   * area, and changing the id moves every one of them to another layout.
   */
  private static final String STRUCTURE = "villagermarket:wide";

  @GameTest(structure = STRUCTURE)
  public void oneEmeraldBuysBread(GameTestHelper helper) {
    MarketGameTests.oneEmeraldBuysBread(helper);
  }

  @GameTest(structure = STRUCTURE)
  public void componentsMustMatch(GameTestHelper helper) {
    MarketGameTests.componentsMustMatch(helper);
  }

  @GameTest(structure = STRUCTURE)
  public void villagerOutsideTheBoxIsNotTraded(GameTestHelper helper) {
    MarketGameTests.villagerOutsideTheBoxIsNotTraded(helper);
  }

  @GameTest(structure = STRUCTURE)
  public void adjustedPriceIsWhatIsCharged(GameTestHelper helper) {
    MarketGameTests.adjustedPriceIsWhatIsCharged(helper);
  }

  @GameTest(structure = STRUCTURE)
  public void experienceLandsOnThePlayer(GameTestHelper helper) {
    MarketGameTests.experienceLandsOnThePlayer(helper);
  }

  @GameTest(structure = STRUCTURE)
  public void automatonTradesFromItsSlots(GameTestHelper helper) {
    MarketGameTests.automatonTradesFromItsSlots(helper);
  }

  @GameTest(structure = STRUCTURE)
  public void automatonRejectsADifferentBook(GameTestHelper helper) {
    MarketGameTests.automatonRejectsADifferentBook(helper);
  }

  @GameTest(structure = STRUCTURE)
  public void automatonStopsWithoutRedstone(GameTestHelper helper) {
    MarketGameTests.automatonStopsWithoutRedstone(helper);
  }

  @GameTest(structure = STRUCTURE)
  public void automatonBuysTheCheapestSimilar(GameTestHelper helper) {
    MarketGameTests.automatonBuysTheCheapestSimilar(helper);
  }
}
