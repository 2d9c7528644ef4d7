// Stand-in of Minecraft 26.x: where a player's use hits a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
  private final Vec3 location;
  private final Direction direction;
  private final BlockPos pos;

  public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
    this.location = location;
    this.direction = direction;
    this.pos = pos;
  }

  public Vec3 getLocation() { return location; }

  public Direction getDirection() { return direction; }

  public BlockPos getBlockPos() { return pos; }
}
