// Stand-in of Minecraft 26.x: a kind of entity with its size.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
  private final EntityFactory<T> factory;
  private final float width;
  private final float height;

  public EntityType(EntityFactory<T> factory, float width, float height) {
    this.factory = factory;
    this.width = width;
    this.height = height;
  }

  public T create(Level level) {
    // This stub throws when there is no factory, whereas Minecraft builds the player type with a
    // factory that returns null.
    if (factory == null) throw new UnsupportedOperationException("This entity type is not created by a factory");
    return factory.create(this, level);
  }

  public float width() { return width; }

  public float height() { return height; }

  @FunctionalInterface
  public interface EntityFactory<T extends Entity> {
    T create(EntityType<T> type, Level level);
  }
}
