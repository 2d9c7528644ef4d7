package net.valrora.minecraft.villagermarket.neoforge;

import static net.valrora.minecraft.villagermarket.StartChecks.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.valrora.minecraft.villagermarket.StartChecks;
import org.junit.jupiter.api.Test;

/** The start on NeoForge: the stand-in loader starts the mod from neoforge.mods.toml. */
class NeoForgeStartTest {
  @Test
  void startsFromModsTomlAndRegistersEverything() throws Exception {
    Launcher.Loaded loaded = Launcher.load(Dist.CLIENT);
    assertEquals(1, loaded.mods().size());
    assertInstanceOf(VillagerMarketNeoForge.class, loaded.mods().get(0).instance());
    // Without -Dvillagermarket.gameTests=true no game test is registered.
    assertTrue(loaded.gameTests().isEmpty());

    // Common init resolved the menu types, each RegisterEvent put its objects under villagermarket ids, and
    // the client's RegisterMenuScreensEvent registered both screens.
    StartChecks.registeredUnderModIds();
    // Every payload type has its handler: serverbound from the registrar, clientbound from the client's event.
    Map<Identifier, Boolean> payloads = NetworkRegistry.PAYLOADS.entrySet().stream()
        .filter(entry -> entry.getValue().handler != null)
        .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().toClient));
    assertEquals(Map.of(id("offers"), true, id("automaton_recipe"), true, id("automaton_mode"), true,
        id("automaton_similar_state"), true, id("trade"), false, id("automaton_select"), false,
        id("automaton_redstone"), false, id("automaton_similar"), false), payloads);

    StartChecks.creativeTab();
  }
}
