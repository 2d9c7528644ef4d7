/*
 * Starts a dedicated server with the game-test property on, checks that no screen is bound to the
 * mod's menu, and checks that the registered game tests equal MarketGameTests.CASES by path. It
 * then runs them once and reports each one as its own dynamic test.
 */
package net.valrora.minecraft.villagermarket.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.valrora.minecraft.villagermarket.ModContent;
import net.valrora.minecraft.villagermarket.gametest.MarketGameTests;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** Game tests on NeoForge: with -Dvillagermarket.gameTests=true the nine cases are registered and pass. */
class NeoForgeGameTestsTest {
  @TestFactory
  Stream<DynamicTest> nineCasesRegisteredWithTheFlagPass() throws Exception {
    // Set before the load, because registration is checked straight after it.
    System.setProperty("villagermarket.gameTests", "true");
    Launcher.Loaded loaded = Launcher.load(Dist.DEDICATED_SERVER);
    // A dedicated server registers no screens.
    assertFalse(MenuScreens.hasScreen(ModContent.menu()));
    // Lists are compared, so the registration order and any duplicate path must match the case
    // list too.
    assertEquals(MarketGameTests.CASES.stream().map(MarketGameTests.Case::name).toList(),
        loaded.gameTests().keySet().stream().map(Identifier::getPath).toList());
    Map<Identifier, String> failures = Launcher.runGameTests(loaded.gameTests());
    // Each id passes when the one shared run left no failure under it.
    return loaded.gameTests().keySet().stream().map(id -> DynamicTest.dynamicTest(id.toString(),
        () -> assertNull(failures.get(id), id + ": " + failures.get(id))));
  }
}
