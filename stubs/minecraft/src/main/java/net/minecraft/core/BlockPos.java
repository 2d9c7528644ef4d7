// Stand-in of Minecraft 26.x: a block position.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class BlockPos {
  public static final BlockPos ZERO = new BlockPos(0, 0, 0);
  /**
   * Three ints, twelve bytes, where Minecraft's codec packs the position into one long, so bytes
   * written by one cannot be read by the other.
   */
  public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of((buf, pos) -> {
    buf.writeInt(pos.x);
    buf.writeInt(pos.y);
    buf.writeInt(pos.z);
  }, buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));
  private final int x;
  private final int y;
  private final int z;

  public BlockPos(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public static BlockPos containing(double x, double y, double z) {
    return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }

  public int getX() { return x; }

  public int getY() { return y; }

  public int getZ() { return z; }

  public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

  public BlockPos offset(BlockPos other) { return offset(other.x, other.y, other.z); }

  public BlockPos relative(Direction direction, int steps) {
    return offset(direction.getStepX() * steps, direction.getStepY() * steps, direction.getStepZ() * steps);
  }

  public BlockPos relative(Direction direction) { return relative(direction, 1); }

  public BlockPos above() { return above(1); }

  public BlockPos above(int steps) { return offset(0, steps, 0); }

  public BlockPos below() { return offset(0, -1, 0); }

  public BlockPos east() { return offset(1, 0, 0); }

  public BlockPos west() { return offset(-1, 0, 0); }

  @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

  @Override public int hashCode() { return (y + z * 31) * 31 + x; }

  @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
