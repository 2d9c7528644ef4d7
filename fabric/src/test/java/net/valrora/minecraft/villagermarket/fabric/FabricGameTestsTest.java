package net.valrora.minecraft.villagermarket.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.impl.gametest.FabricGameTestRunner;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.valrora.minecraft.villagermarket.gametest.MarketGameTests;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** Game tests on Fabric: the nine MarketGameTests cases run through the "fabric-gametest" entrypoint and pass. */
class FabricGameTestsTest {
  @TestFactory
  Stream<DynamicTest> nineCasesPassThroughTheGameTestEntrypoint() {
    List<FabricGameTestRunner.Result> results = FabricGameTestRunner.run(FabricLoaderImpl.launch(false));
    // Each Fabric method carries its case's name in camel case: every case of MarketGameTests runs, once.
    assertEquals(MarketGameTests.CASES.stream().map(MarketGameTests.Case::name).sorted().toList(),
        results.stream().map(result -> result.name().replaceFirst(".*\\.", "").replaceAll("([A-Z])", "_$1").toLowerCase()).sorted().toList());
    return results.stream().map(result -> DynamicTest.dynamicTest(result.name(),
        () -> assertTrue(result.passed(), result.name() + ": " + result.failure())));
  }
}
