package net.valrora.minecraft.villagermarket.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.valrora.minecraft.villagermarket.ModContent;
import org.junit.jupiter.api.Test;

/** J1 and J2 on Fabric: the stand-in loader starts the mod from fabric.mod.json. */
class FabricStartTest {
  private static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath("villagermarket", path);
  }

  @Test
  void startsFromFabricModJsonAndRegistersEverything() {
    FabricLoaderImpl loader = FabricLoaderImpl.launch(true);
    assertEquals(List.of("villagermarket"), loader.getMods().stream().map(FabricLoaderImpl.Mod::id).toList());

    // J1: common init resolved the menu types, and every object sits under its villagermarket id.
    assertNotNull(ModContent.menu());
    assertNotNull(ModContent.automatonMenu());
    assertSame(ModContent.marketBlock(), BuiltInRegistries.BLOCK.getValue(id("villager_market")));
    assertSame(ModContent.automatonBlock(), BuiltInRegistries.BLOCK.getValue(id("market_automaton")));
    assertSame(ModContent.marketItem(), BuiltInRegistries.ITEM.getValue(id("villager_market")));
    assertSame(ModContent.automatonItem(), BuiltInRegistries.ITEM.getValue(id("market_automaton")));
    assertSame(ModContent.automatonType(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("market_automaton")));
    assertSame(ModContent.menu(), BuiltInRegistries.MENU.getValue(id("villager_market")));
    assertSame(ModContent.automatonMenu(), BuiltInRegistries.MENU.getValue(id("market_automaton")));
    Set<Identifier> clientbound = Set.of(id("offers"), id("automaton_recipe"), id("automaton_mode"), id("automaton_similar_state"));
    Set<Identifier> serverbound = Set.of(id("trade"), id("automaton_select"), id("automaton_redstone"), id("automaton_similar"));
    assertEquals(clientbound, PayloadTypeRegistry.clientboundPlay().types());
    assertEquals(serverbound, PayloadTypeRegistry.serverboundPlay().types());
    assertEquals(serverbound, ServerPlayNetworking.receivers().keySet());
    // The client entrypoint ran: both screens and a receiver per clientbound payload.
    assertEquals(clientbound, ClientPlayNetworking.receivers().keySet());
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
