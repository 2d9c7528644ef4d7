// Stand-in of Minecraft 26.x: the data and behaviour attached to a block in the world.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
  private final BlockEntityType<?> type;
  protected final BlockPos worldPosition;
  private final BlockState blockState;
  protected Level level;
  private boolean removed;

  protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
    if (!type.isValid(state)) throw new IllegalStateException("Invalid block entity state " + state + " at " + pos);
    this.type = type;
    this.worldPosition = pos;
    this.blockState = state;
  }

  public BlockEntityType<?> getType() { return type; }

  public BlockPos getBlockPos() { return worldPosition; }

  public BlockState getBlockState() { return blockState; }

  public Level getLevel() { return level; }

  public void setLevel(Level level) { this.level = level; }

  public boolean isRemoved() { return removed; }

  public void setRemoved() { removed = true; }

  /** Marks the data as changed so the level saves it. */
  public void setChanged() {
  }

  protected void loadAdditional(ValueInput input) {
  }

  protected void saveAdditional(ValueOutput output) {
  }

  /**
   * Reads only the subclass data; the game also reads the block entity's data components here.
   */
  public final void loadWithComponents(ValueInput input) { loadAdditional(input); }

  /**
   * Writes only the subclass data; the game also writes the data components.
   */
  public final void saveWithoutMetadata(ValueOutput output) { saveAdditional(output); }

  /** Runs before the block is removed: a container drops what it holds. */
  public void preRemoveSideEffects(BlockPos pos, BlockState state) {
    if (this instanceof Container container && level != null) {
      for (int slot = 0; slot < container.getContainerSize(); slot++) {
        if (!container.getItem(slot).isEmpty()) {
          // Each slot drops whole at the block's centre; the game scatters contents at random
          // offsets in smaller random piles.
          level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, container.removeItemNoUpdate(slot)));
        }
      }
    }
  }
}
