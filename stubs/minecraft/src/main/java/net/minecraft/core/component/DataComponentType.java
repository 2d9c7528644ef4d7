// Stand-in of Minecraft 26.x: a kind of data an item stack can carry.
package net.minecraft.core.component;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
  private final String name;
  private final StreamCodec<? super RegistryFriendlyByteBuf, T> codec;

  DataComponentType(String name, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
    this.name = name;
    this.codec = codec;
  }

  public String name() { return name; }

  public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return codec; }

  @Override public String toString() { return "minecraft:" + name; }
}
