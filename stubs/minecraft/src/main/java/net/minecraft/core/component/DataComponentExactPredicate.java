// Stand-in of Minecraft 26.x: the exact components an item cost expects.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores the values only; Minecraft's predicate also tests stacks against them.
 */
public record DataComponentExactPredicate(Map<DataComponentType<?>, Object> expected) {
  public static final DataComponentExactPredicate EMPTY = new DataComponentExactPredicate(Map.of());

  public static Builder builder() { return new Builder(); }

  public static final class Builder {
    private final Map<DataComponentType<?>, Object> expected = new LinkedHashMap<>();

    public <T> Builder expect(DataComponentType<T> type, T value) {
      expected.put(type, value);
      return this;
    }

    public DataComponentExactPredicate build() { return new DataComponentExactPredicate(Map.copyOf(expected)); }
  }
}
