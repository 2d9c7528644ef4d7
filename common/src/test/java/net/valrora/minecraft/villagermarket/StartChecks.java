package net.valrora.minecraft.villagermarket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** The registration and creative-tab checks every loader's start test makes once its loader has started the mod on the client. */
public final class StartChecks {
  private StartChecks() {
  }

  public static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath(Constants.MOD_ID, path);
  }

  /** Common init resolved the menu types, every object sits under its id, and both screens are registered. */
  public static void registeredUnderModIds() {
    assertNotNull(ModContent.menu());
    assertNotNull(ModContent.automatonMenu());
    assertSame(ModContent.marketBlock(), BuiltInRegistries.BLOCK.getValue(id("villager_market")));
    assertSame(ModContent.automatonBlock(), BuiltInRegistries.BLOCK.getValue(id("market_automaton")));
    assertSame(ModContent.marketItem(), BuiltInRegistries.ITEM.getValue(id("villager_market")));
    assertSame(ModContent.automatonItem(), BuiltInRegistries.ITEM.getValue(id("market_automaton")));
    assertSame(ModContent.automatonType(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("market_automaton")));
    assertSame(ModContent.menu(), BuiltInRegistries.MENU.getValue(id("villager_market")));
    assertSame(ModContent.automatonMenu(), BuiltInRegistries.MENU.getValue(id("market_automaton")));
    assertTrue(MenuScreens.hasScreen(ModContent.menu()) && MenuScreens.hasScreen(ModContent.automatonMenu()));
  }

  /** The "Villager Market" tab shows the market item and holds both items. */
  public static void creativeTab() {
    CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("villagermarket"));
    assertEquals("Villager Market", tab.getDisplayName().getString());
    assertSame(ModContent.marketItem(), tab.getIconItem().getItem());
    tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
    assertEquals(List.of(ModContent.marketItem(), ModContent.automatonItem()),
        tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
  }
}
