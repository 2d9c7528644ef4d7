// Stand-in of Minecraft 26.x: the saved data tree: what a save writes and a load reads back.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class TagValueStore implements ValueInput, ValueOutput {
  private final Map<String, Object> values = new LinkedHashMap<>();

  @Override public Optional<int[]> getIntArray(String key) {
    return values.get(key) instanceof int[] array ? Optional.of(array.clone()) : Optional.empty();
  }

  /**
   * A value stored as another number type gives the fallback here; the game's reader converts any
   * stored number, as it also does for getIntOr.
   */
  @Override public byte getByteOr(String key, byte fallback) { return values.get(key) instanceof Byte b ? b : fallback; }

  @Override public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer i ? i : fallback; }

  @Override public String getStringOr(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }

  @Override public ValueInput childOrEmpty(String key) {
    return values.get(key) instanceof TagValueStore child ? child : new TagValueStore();
  }

  @Override public void putIntArray(String key, int[] value) { values.put(key, value.clone()); }

  @Override public void putByte(String key, byte value) { values.put(key, value); }

  @Override public void putInt(String key, int value) { values.put(key, value); }

  @Override public void putString(String key, String value) { values.put(key, value); }

  @Override public ValueOutput child(String key) {
    return (ValueOutput) values.computeIfAbsent(key, k -> new TagValueStore());
  }

  @Override public String toString() { return values.toString(); }
}
