package net.valrora.minecraft.villagermarket.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.valrora.minecraft.villagermarket.ModContent;
import org.junit.jupiter.api.Test;

/** J1 and J2 on NeoForge: the stand-in loader starts the mod from neoforge.mods.toml. */
class NeoForgeStartTest {
  private static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath("villagermarket", path);
  }

  @Test
  void startsFromModsTomlAndRegistersEverything() throws Exception {
    Launcher.Loaded loaded = Launcher.load(Dist.CLIENT);
    assertEquals(1, loaded.mods().size());
    assertInstanceOf(VillagerMarketNeoForge.class, loaded.mods().get(0).instance());
    // Without -Dvillagermarket.gameTests=true no game test is registered.
    assertTrue(loaded.gameTests().isEmpty());

    // J1: common init resolved the menu types, and each RegisterEvent put its objects under villagermarket ids.
    assertNotNull(ModContent.menu());
    assertSame(ModContent.marketBlock(), BuiltInRegistries.BLOCK.getValue(id("villager_market")));
    assertSame(ModContent.automatonBlock(), BuiltInRegistries.BLOCK.getValue(id("market_automaton")));
    assertSame(ModContent.marketItem(), BuiltInRegistries.ITEM.getValue(id("villager_market")));
    assertSame(ModContent.automatonItem(), BuiltInRegistries.ITEM.getValue(id("market_automaton")));
    assertSame(ModContent.automatonType(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("market_automaton")));
    assertSame(ModContent.menu(), BuiltInRegistries.MENU.getValue(id("villager_market")));
    assertSame(ModContent.automatonMenu(), BuiltInRegistries.MENU.getValue(id("market_automaton")));
    // Every payload type has its handler: serverbound from the registrar, clientbound from the client's event.
    Map<Identifier, Boolean> payloads = NetworkRegistry.PAYLOADS.entrySet().stream()
        .filter(entry -> entry.getValue().handler != null)
        .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().toClient));
    assertEquals(Map.of(id("offers"), true, id("automaton_recipe"), true, id("automaton_mode"), true,
        id("automaton_similar_state"), true, id("trade"), false, id("automaton_select"), false,
        id("automaton_redstone"), false, id("automaton_similar"), false), payloads);
    assertTrue(MenuScreens.hasScreen(ModContent.menu()) && MenuScreens.hasScreen(ModContent.automatonMenu()));

    // J2: the "Villager Market" tab shows the market item and holds both items.
    CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("villagermarket"));
    assertEquals("Villager Market", tab.getDisplayName().getString());
    assertSame(ModContent.marketItem(), tab.getIconItem().getItem());
    tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
    List<Item> items = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
    assertEquals(List.of(ModContent.marketItem(), ModContent.automatonItem()), items);
  }
}
