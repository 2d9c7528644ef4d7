/*
 * Defines registry keys for the market block, the automaton block, their items, their menus and
 * the creative tab, all under the mod namespace. Block, item and block-entity instances are
 * created on the first call of their getters and then cached in public static fields. The item
 * getters build their blocks through the block getters, so each item wraps the same cached block
 * instance. Menu types and the block-entity type come from the platform service, and menu() and
 * automatonMenu() return null until init() has run. titled() sets the title and icon on a tab
 * builder supplied by the caller.
 */
package net.valrora.minecraft.villagermarket;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.valrora.minecraft.villagermarket.block.MarketAutomatonBlock;
import net.valrora.minecraft.villagermarket.block.MarketBlock;
import net.valrora.minecraft.villagermarket.block.entity.MarketAutomatonBlockEntity;
import net.valrora.minecraft.villagermarket.menu.MarketAutomatonMenu;
import net.valrora.minecraft.villagermarket.menu.VillagerMarketMenu;
import net.valrora.minecraft.villagermarket.platform.Services;

/**
 * Shared registry identifiers and platform menu hooks used by every loader.
 */
public final class ModContent {

  /**
   * Prefixes every path with the mod namespace, so id("villager_market") yields
   * villagermarket:villager_market.
   */
  private static Identifier id(final String path) {
    return Identifier.fromNamespaceAndPath(Constants.MOD_ID, path);
  }

  /**
   * The market block, its item and its menu share one path and differ only by registry.
   */
  public static final ResourceKey<Block> MARKET_ID = ResourceKey.create(Registries.BLOCK, id("villager_market"));
  public static final ResourceKey<Item> MARKET_ITEM_ID = ResourceKey.create(Registries.ITEM, id("villager_market"));
  public static final ResourceKey<MenuType<?>> MENU_ID = ResourceKey.create(Registries.MENU, id("villager_market"));

  public static final ResourceKey<Block> AUTOMATON_ID = ResourceKey.create(Registries.BLOCK, id("market_automaton"));
  public static final ResourceKey<Item> AUTOMATON_ITEM_ID = ResourceKey.create(Registries.ITEM,
      id("market_automaton"));
  public static final ResourceKey<MenuType<?>> AUTOMATON_MENU_ID = ResourceKey.create(Registries.MENU,
      id("market_automaton"));
  public static final ResourceKey<CreativeModeTab> TAB_ID = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("villagermarket"));

  // Built lazily on first access.
  public static MarketBlock MARKET;
  public static BlockItem MARKET_ITEM;
  public static MarketAutomatonBlock AUTOMATON;
  public static BlockItem AUTOMATON_ITEM;
  public static BlockEntityType<MarketAutomatonBlockEntity> AUTOMATON_TYPE;

  private static MenuType<VillagerMarketMenu> menu;
  private static MenuType<MarketAutomatonMenu> automatonMenu;

  private ModContent() {
  }

  /** Resolves the platform-created menu types. */
  public static void init() {
    // The values are read once here and never refreshed, so the menu getters keep returning what
    // the platform returned at this point.
    menu = Services.PLATFORM.marketMenu();
    automatonMenu = Services.PLATFORM.automatonMenu();
    Constants.LOG.info("{} common init", Constants.MOD_NAME);
  }

  public static MenuType<VillagerMarketMenu> menu() {
    return menu;
  }

  public static MenuType<MarketAutomatonMenu> automatonMenu() {
    return automatonMenu;
  }

  public static MarketBlock marketBlock() {
    // The first call fixes the instance, so registration and marketItem() both receive this same
    // object.
    if (MARKET == null) {
      MARKET = new MarketBlock(wood(MARKET_ID));
    }
    return MARKET;
  }

  public static BlockItem marketItem() {
    if (MARKET_ITEM == null) {
      // Calls marketBlock() rather than reading MARKET, so the block is built first when the item
      // is requested before it.
      MARKET_ITEM = new BlockItem(marketBlock(), item(MARKET_ITEM_ID));
    }
    return MARKET_ITEM;
  }

  public static MarketAutomatonBlock automatonBlock() {
    if (AUTOMATON == null) {
      AUTOMATON = new MarketAutomatonBlock(wood(AUTOMATON_ID));
    }
    return AUTOMATON;
  }

  public static BlockItem automatonItem() {
    if (AUTOMATON_ITEM == null) {
      AUTOMATON_ITEM = new BlockItem(automatonBlock(), item(AUTOMATON_ITEM_ID));
    }
    return AUTOMATON_ITEM;
  }

  /**
   * Built lazily like the blocks, supplied by the platform service.
   */
  public static BlockEntityType<MarketAutomatonBlockEntity> automatonType() {
    // A null result from the platform is not cached, so the platform would be asked again on the
    // next call.
    if (AUTOMATON_TYPE == null) {
      AUTOMATON_TYPE = Services.PLATFORM.automatonType();
    }
    return AUTOMATON_TYPE;
  }

  public static CreativeModeTab.Builder titled(final CreativeModeTab.Builder builder) {
    // The icon supplier reads MARKET_ITEM when the tab asks for its icon, not when this builder is
    // set up, so the field's value at that moment is what is shown.
    return builder
        .title(Component.translatable("itemGroup.villagermarket"))
        .icon(() -> new ItemStack(MARKET_ITEM));
  }

  private static BlockBehaviour.Properties wood(final ResourceKey<Block> id) {
    // strength(3.0F) sets both break time and explosion resistance to 3, and setId ties the
    // properties to the block's registry key.
    return BlockBehaviour.Properties.of()
        .mapColor(MapColor.COLOR_BROWN)
        .sound(SoundType.WOOD)
        .strength(3.0F)
        .setId(id);
  }

  private static Item.Properties item(final ResourceKey<Item> id) {
    // useBlockDescriptionPrefix gives the item the block's translation key, so the item shows the
    // block's name.
    return new Item.Properties()
        .useBlockDescriptionPrefix()
        .setId(id);
  }
}
