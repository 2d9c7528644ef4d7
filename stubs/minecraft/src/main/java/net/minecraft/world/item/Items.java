// Stand-in of Minecraft 26.x: the vanilla items the mod and its tests use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
  public static final Item AIR = register("air");
  public static final Item EMERALD = register("emerald");
  public static final Item BREAD = register("bread");
  public static final Item BOOK = register("book");
  public static final Item DIAMOND = register("diamond");
  public static final Item AMETHYST_SHARD = register("amethyst_shard");
  public static final Item ECHO_SHARD = register("echo_shard");
  public static final Item REDSTONE = register("redstone");
  public static final Item REDSTONE_TORCH = register("redstone_torch");

  private Items() {
  }

  public static void bootstrap() {
  }

  /**
   * Each item gets default properties and an item. key; the game gives block items such as the
   * redstone torch block. keys.
   */
  private static Item register(String name) {
    ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
  }
}
