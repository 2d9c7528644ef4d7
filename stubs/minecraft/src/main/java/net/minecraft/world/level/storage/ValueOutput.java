// Stand-in of Minecraft 26.x: saved data being written.
package net.minecraft.world.level.storage;

public interface ValueOutput {
  void putIntArray(String key, int[] value);

  void putByte(String key, byte value);

  void putInt(String key, int value);

  void putString(String key, String value);

  /** A child under this name, created if missing. */
  ValueOutput child(String key);
}
