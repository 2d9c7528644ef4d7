// Stand-in of Minecraft 26.x: the item data components the mod uses.
package net.minecraft.core.component;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

public final class DataComponents {
  public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name", ComponentSerialization.STREAM_CODEC);
  private static final Map<String, DataComponentType<?>> BY_NAME = Map.of(CUSTOM_NAME.name(), CUSTOM_NAME);

  private DataComponents() {
  }

  /** The component type of this name, for decoding. */
  public static DataComponentType<?> byName(String name) {
    DataComponentType<?> type = BY_NAME.get(name);
    if (type == null) throw new IllegalArgumentException("Unknown data component " + name);
    return type;
  }
}
