// Stand-in of Minecraft 26.x: a registry of ids to values, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
  private final ResourceKey<? extends Registry<T>> key;
  private final Map<Identifier, T> byId = new LinkedHashMap<>();
  private final Map<T, Identifier> ids = new IdentityHashMap<>();

  public Registry(ResourceKey<? extends Registry<T>> key) {
    this.key = key;
  }

  public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
    Objects.requireNonNull(value, () -> "null value for " + id);
    if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + registry.key.identifier());
    if (registry.ids.containsKey(value)) throw new IllegalStateException("Value registered twice: " + id);
    registry.byId.put(id, value);
    registry.ids.put(value, id);
    return value;
  }

  public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
    return register(registry, key.identifier(), value);
  }

  public ResourceKey<? extends Registry<T>> key() { return key; }

  /** The value under this id, or null. */
  public T getValue(Identifier id) { return byId.get(id); }

  /** The id of a registered value, or null. */
  public Identifier getKey(T value) { return ids.get(value); }

  public boolean containsKey(Identifier id) { return byId.containsKey(id); }

  public Set<Identifier> keySet() { return byId.keySet(); }

  public Holder<T> getOrThrow(ResourceKey<T> entry) {
    T value = byId.get(entry.identifier());
    if (value == null) throw new IllegalStateException("Missing " + entry);
    // A new tagless Holder per call: is(tag) is always false and two calls give unequal holders,
    // where Minecraft returns the one stored reference with its bound tags.
    return new Holder<>(entry, value, Set.of());
  }
}
