// Stand-in of Minecraft 26.x: a world: block states, block entities and entities, found by position, box, id and type.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
  public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
  private final ResourceKey<Level> dimension;
  private final boolean clientSide;
  protected final Storage storage;

  /** What a level holds; the integrated client's level shares its server level's. */
  protected static final class Storage {
    final Map<BlockPos, BlockState> blocks = new HashMap<>();
    final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    final Map<Integer, Entity> entities = new LinkedHashMap<>();
    long gameTime;

    public Storage() {
    }
  }

  protected Level(ResourceKey<Level> dimension, boolean clientSide, Storage storage) {
    this.dimension = dimension;
    this.clientSide = clientSide;
    this.storage = storage;
  }

  public ResourceKey<Level> dimension() { return dimension; }

  public boolean isClientSide() { return clientSide; }

  public long getGameTime() { return storage.gameTime; }

  protected void advanceTime() { storage.gameTime++; }

  public BlockState getBlockState(BlockPos pos) { return storage.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

  /**
   * Places the state. A replaced block entity runs its removal side effects first; a block that
   * carries one gets a new one.
   */
  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    // The flags are ignored and no neighbour updates or block callbacks run; setting the state
    // already there still replaces the block entity and returns true, where the game leaves both
    // alone and returns false.
    BlockState old = getBlockState(pos);
    BlockEntity oldEntity = storage.blockEntities.get(pos);
    if (oldEntity != null) {
      oldEntity.preRemoveSideEffects(pos, old);
      oldEntity.setRemoved();
      storage.blockEntities.remove(pos);
    }
    if (state.is(Blocks.AIR)) storage.blocks.remove(pos);
    else storage.blocks.put(pos, state);
    if (state.getBlock() instanceof EntityBlock block) {
      BlockEntity entity = block.newBlockEntity(pos, state);
      if (entity != null) {
        entity.setLevel(this);
        storage.blockEntities.put(pos, entity);
      }
    }
    return true;
  }

  public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

  /**
   * Always places air and ignores moving; the game places the block of the fluid at the position
   * and adds moving to its flags.
   */
  public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

  public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos); }

  /** Whether any of the six neighbours powers this position. */
  public boolean hasNeighborSignal(BlockPos pos) {
    // Reads only each neighbour's own signal; the game also counts power that a solid neighbour
    // takes from the blocks around it.
    for (Direction direction : Direction.values()) {
      BlockPos neighbour = pos.relative(direction);
      if (getBlockState(neighbour).getSignal(this, neighbour, direction) > 0) return true;
    }
    return false;
  }

  public boolean addFreshEntity(Entity entity) {
    // Never refuses an entity and silently replaces one with the same id; the game can refuse one,
    // for example an entity already removed.
    entity.setLevel(this);
    storage.entities.put(entity.getId(), entity);
    return true;
  }

  public void removeEntity(Entity entity) { storage.entities.remove(entity.getId()); }

  public Entity getEntity(int id) { return storage.entities.get(id); }

  /** Entities of the class whose boxes meet the area. */
  public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
    List<T> found = new ArrayList<>();
    for (Entity entity : storage.entities.values()) {
      if (type.isInstance(entity) && entity.getBoundingBox().intersects(area)) found.add(type.cast(entity));
    }
    return found;
  }

  /** Entities of this type that pass the test. */
  @SuppressWarnings("unchecked")
  public <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> test) {
    List<T> found = new ArrayList<>();
    for (Entity entity : storage.entities.values()) {
      if (entity.getType() == type && test.test((T) entity)) found.add((T) entity);
    }
    return found;
  }

  protected List<Entity> entities() { return new ArrayList<>(storage.entities.values()); }

  protected List<BlockEntity> blockEntities() { return new ArrayList<>(storage.blockEntities.values()); }
}
