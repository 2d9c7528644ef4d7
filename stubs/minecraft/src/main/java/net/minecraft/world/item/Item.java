// Stand-in of Minecraft 26.x: an item kind.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
  private final ResourceKey<Item> id;
  private final String descriptionId;
  private final int maxStackSize;

  public Item(Properties properties) {
    this.id = Objects.requireNonNull(properties.id, "Item id not set");
    Identifier location = id.identifier();
    this.descriptionId = (properties.blockPrefix ? "block." : "item.") + location.getNamespace() + "." + location.getPath().replace('/', '.');
    // The maximum is a plain field fixed at construction, 64 by default, unlike the game, where
    // the item keeps it as one of its default data components.
    this.maxStackSize = properties.maxStackSize;
  }

  @Override public Item asItem() { return this; }

  public String getDescriptionId() { return descriptionId; }

  public Component getName() { return Component.translatable(descriptionId); }

  public int getDefaultMaxStackSize() { return maxStackSize; }

  @Override public String toString() { return id.identifier().toString(); }

  public static class Properties {
    private ResourceKey<Item> id;
    private boolean blockPrefix;
    private int maxStackSize = 64;

    public Properties setId(ResourceKey<Item> id) {
      this.id = id;
      return this;
    }

    /** The item takes its block's translation key. */
    public Properties useBlockDescriptionPrefix() {
      blockPrefix = true;
      return this;
    }

  }
}
