// Stand-in of Minecraft 26.x: a kind of block entity, with the blocks it may sit in.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
  private final BlockEntitySupplier<? extends T> factory;
  private final Set<Block> validBlocks;

  public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
    this.factory = factory;
    this.validBlocks = Set.copyOf(validBlocks);
  }

  public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

  public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }

  @FunctionalInterface
  public interface BlockEntitySupplier<T extends BlockEntity> {
    T create(BlockPos pos, BlockState state);
  }

  // production names called by package forge: the 1.20 builder, making the same type as the constructor
  public static final class Builder<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> blocks;

    private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> blocks) {
      this.factory = factory;
      this.blocks = blocks;
    }

    public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
      return new Builder<>(factory, Set.of(blocks));
    }

    /** The data-fixer type is not used by the stand-in. */
    public BlockEntityType<T> m_58966_(Object dataFixerType) { return new BlockEntityType<>(factory, blocks); }
  }
}
