// Stand-in of Minecraft 26.x: an experience orb lying in the world.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
  private final int value;

  public ExperienceOrb(Level level, double x, double y, double z, int value) {
    super(EntityTypes.EXPERIENCE_ORB, level);
    setPos(x, y, z);
    this.value = value;
  }

  public int getValue() { return value; }
}
