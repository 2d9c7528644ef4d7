// Stand-in of Minecraft 26.x: a block kind.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
  private final BlockState defaultState = new BlockState(this);

  public Block(Properties properties) {
    super(properties);
  }

  public final BlockState defaultBlockState() { return defaultState; }

  public String getDescriptionId() {
    return "block." + id.identifier().getNamespace() + "." + id.identifier().getPath().replace('/', '.');
  }

  public Component getName() { return Component.translatable(getDescriptionId()); }

  /**
   * Gives the bare id; the game wraps it as Block{id}.
   */
  @Override public String toString() { return id.identifier().toString(); }
}
