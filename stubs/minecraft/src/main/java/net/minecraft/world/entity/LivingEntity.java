// Stand-in of Minecraft 26.x: an entity that lives (no health or AI in the stand-in).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
  protected LivingEntity(EntityType<?> type, Level level) {
    super(type, level);
  }
}
