// Stand-in of Minecraft 26.x: what a game test works with: its area of a level (relative positions) and its checks.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GameTestHelper {
  private final ServerLevel level;
  private final BlockPos origin;
  private boolean succeeded;

  public GameTestHelper(ServerLevel level, BlockPos origin) {
    this.level = level;
    this.origin = origin;
  }

  public ServerLevel getLevel() { return level; }

  /**
   * Only adds the origin; the game's helper also rotates the position with the test's structure
   * rotation.
   */
  public BlockPos absolutePos(BlockPos relative) { return origin.offset(relative); }

  public <E extends Entity> E spawn(EntityType<E> type, int x, int y, int z) {
    E entity = type.create(level);
    BlockPos at = absolutePos(new BlockPos(x, y, z));
    entity.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
    level.addFreshEntity(entity);
    return entity;
  }

  public void setBlock(BlockPos relative, Block block) { level.setBlockAndUpdate(absolutePos(relative), block.defaultBlockState()); }

  public <T extends BlockEntity> T getBlockEntity(BlockPos relative, Class<T> type) {
    BlockEntity entity = level.getBlockEntity(absolutePos(relative));
    if (!type.isInstance(entity)) throw new GameTestAssertException("Expected " + type.getSimpleName() + " at " + relative + ", got " + entity);
    return type.cast(entity);
  }

  /** A player in the test's area with no client. */
  public ServerPlayer makeMockServerPlayer(GameType gameMode) {
    return level.getServer().placeNewPlayer(gameMode, origin.getX() + 0.5, origin.getY(), origin.getZ() + 0.5);
  }

  public void assertTrue(boolean condition, String message) {
    if (!condition) throw new GameTestAssertException(message);
  }

  public void fail(String message) { throw new GameTestAssertException(message); }

  public void succeed() { succeeded = true; }

  public boolean succeeded() { return succeeded; }
}
