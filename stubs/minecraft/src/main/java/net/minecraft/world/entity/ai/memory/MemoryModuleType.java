// Stand-in of Minecraft 26.x: a kind of memory in a villager's brain.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public final class MemoryModuleType<U> {
  public static final MemoryModuleType<GlobalPos> HOME = new MemoryModuleType<>("home");
  public static final MemoryModuleType<GlobalPos> MEETING_POINT = new MemoryModuleType<>("meeting_point");
  public static final MemoryModuleType<GlobalPos> JOB_SITE = new MemoryModuleType<>("job_site");
  private final String name;

  private MemoryModuleType(String name) {
    this.name = name;
  }

  @Override public String toString() { return "minecraft:" + name; }
}
