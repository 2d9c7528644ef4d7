// Stand-in of Minecraft 26.x: a registry entry with its key and tags.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Holder<T> {
  private final ResourceKey<T> key;
  private final T value;
  private final Set<TagKey<T>> tags;

  public Holder(ResourceKey<T> key, T value, Set<TagKey<T>> tags) {
    this.key = key;
    this.value = value;
    this.tags = Set.copyOf(tags);
  }

  public T value() { return value; }

  public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }

  public boolean is(TagKey<T> tag) { return tags.contains(tag); }
}
