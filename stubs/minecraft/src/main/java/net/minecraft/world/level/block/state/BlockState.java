// Stand-in of Minecraft 26.x: a block in the world (the stand-in's blocks have no properties, so one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockState {
  private final Block block;

  public BlockState(Block block) {
    this.block = block;
  }

  public Block getBlock() { return block; }

  public boolean is(Block other) { return block == other; }

  public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
    return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
  }

  public int getSignal(Level level, BlockPos pos, Direction direction) { return block.getSignal(this, level, pos, direction); }

  @Override public String toString() { return "Block{" + block + "}"; }
}
