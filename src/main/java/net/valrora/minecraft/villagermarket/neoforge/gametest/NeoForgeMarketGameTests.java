package net.valrora.minecraft.villagermarket.neoforge.gametest;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.valrora.minecraft.villagermarket.Constants;
import net.valrora.minecraft.villagermarket.gametest.MarketGameTests;

/** Registers the shared MarketGameTests cases with NeoForge, each under its case name. */
public final class NeoForgeMarketGameTests {

    private NeoForgeMarketGameTests() {
    }

    /** Called by name from VillagerMarketNeoForge when villagermarket.gameTests is true. */
    public static void register(IEventBus modBus) {
        modBus.addListener(NeoForgeMarketGameTests::registerTests);
    }

    private static void registerTests(RegisterGameTestsEvent event) {
        for (MarketGameTests.Case test : MarketGameTests.CASES)
            event.register(Identifier.fromNamespaceAndPath(Constants.MOD_ID, test.name()), test.body());
    }
}
