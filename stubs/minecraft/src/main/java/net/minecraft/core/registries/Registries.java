// Stand-in of Minecraft 26.x: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Holds only eight registry keys, where the game's Registries declares many more, so any other key
 * is absent here.
 */
public final class Registries {
  public static final ResourceKey<Registry<Block>> BLOCK = key("block");
  public static final ResourceKey<Registry<Item>> ITEM = key("item");
  public static final ResourceKey<Registry<MenuType<?>>> MENU = key("menu");
  public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type");
  public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = key("creative_mode_tab");
  public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
  public static final ResourceKey<Registry<VillagerProfession>> VILLAGER_PROFESSION = key("villager_profession");
  public static final ResourceKey<Registry<Level>> DIMENSION = key("dimension");

  private Registries() {
  }

  private static <T> ResourceKey<Registry<T>> key(String name) {
    return ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name));
  }

  // production names called by package forge
  public static final ResourceKey<Registry<Block>> f_256747_ = BLOCK;
  public static final ResourceKey<Registry<Item>> f_256913_ = ITEM;
  public static final ResourceKey<Registry<MenuType<?>>> f_256798_ = MENU;
  public static final ResourceKey<Registry<BlockEntityType<?>>> f_256922_ = BLOCK_ENTITY_TYPE;
  public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = CREATIVE_MODE_TAB;
}
