// Stand-in of Minecraft 26.x: the server's level: it ticks the game time and the block entities' tickers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
  private final MinecraftServer server;

  public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
    super(dimension, false, new Storage());
    this.server = server;
  }

  public MinecraftServer getServer() { return server; }

  /** The integrated client's level shares this one's contents. */
  public Storage sharedStorage() { return storage; }

  public List<ServerPlayer> players() {
    List<ServerPlayer> players = new ArrayList<>();
    for (Entity entity : entities()) {
      if (entity instanceof ServerPlayer player) players.add(player);
    }
    return players;
  }

  public void tick() {
    advanceTime();
    for (BlockEntity entity : blockEntities()) {
      if (!entity.isRemoved()) tick(entity);
    }
  }

  @SuppressWarnings("unchecked")
  private <T extends BlockEntity> void tick(T entity) {
    // The ticker is asked of the current block state on every tick; the game fetches it once when
    // the block entity is set and stores it.
    BlockState state = getBlockState(entity.getBlockPos());
    if (state.getBlock() instanceof EntityBlock block) {
      BlockEntityTicker<T> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) entity.getType());
      if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
    }
  }
}
