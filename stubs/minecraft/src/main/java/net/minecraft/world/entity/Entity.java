// Stand-in of Minecraft 26.x: a thing in a level, with an id, a position and a box (no physics).
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's Entity, this stub keeps no motion and has no tick or save logic.
 */
public abstract class Entity {
  private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
  private final EntityType<?> type;
  private final int id = ENTITY_COUNTER.incrementAndGet();
  private Level level;
  private double x;
  private double y;
  private double z;
  private boolean removed;
  private Component customName;

  protected Entity(EntityType<?> type, Level level) {
    this.type = type;
    this.level = level;
  }

  public EntityType<?> getType() { return type; }

  public int getId() { return id; }

  public Level level() { return level; }

  public void setLevel(Level level) { this.level = level; }

  public void setPos(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public double getZ() { return z; }

  public Vec3 position() { return new Vec3(x, y, z); }

  public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

  /**
   * The box is rebuilt from the position and the type's width and height on every call, whereas
   * Minecraft keeps a stored box that setPos updates.
   */
  public AABB getBoundingBox() {
    double half = type.width() / 2.0;
    return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
  }

  public double distanceToSqr(Vec3 point) { return position().distanceToSqr(point); }

  public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }

  public boolean isAlive() { return !removed; }

  public boolean isRemoved() { return removed; }

  /** Removes the entity from its level. */
  public void discard() {
    removed = true;
    if (level != null) level.removeEntity(this);
  }

  public boolean isSpectator() { return false; }

  public boolean hasCustomName() { return customName != null; }

  public Component getCustomName() { return customName; }

  public void setCustomName(Component name) { customName = name; }

  @Override public String toString() { return getClass().getSimpleName() + "#" + id + position(); }

  // production names called by package forge
  public Level m_9236_() { return level(); }
}
