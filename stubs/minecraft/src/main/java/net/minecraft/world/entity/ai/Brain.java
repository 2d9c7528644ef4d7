// Stand-in of Minecraft 26.x: a villager's remembered things; whoever builds the world sets them (there is no AI).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain {
  private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

  @SuppressWarnings("unchecked")
  public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

  public <U> void setMemory(MemoryModuleType<U> type, U value) {
    if (value == null) memories.remove(type);
    else memories.put(type, value);
  }
}
