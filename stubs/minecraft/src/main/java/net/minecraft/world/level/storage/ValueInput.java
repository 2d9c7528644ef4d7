// Stand-in of Minecraft 26.x: saved data being read.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
  Optional<int[]> getIntArray(String key);

  byte getByteOr(String key, byte fallback);

  int getIntOr(String key, int fallback);

  String getStringOr(String key, String fallback);

  /** The child of this name, or an empty one. */
  ValueInput childOrEmpty(String key);
}
