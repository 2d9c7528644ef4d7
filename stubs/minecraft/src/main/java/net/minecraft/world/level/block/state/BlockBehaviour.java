// Stand-in of Minecraft 26.x: what every block does, with the properties it is built from.
package net.minecraft.world.level.block.state;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
  protected final ResourceKey<Block> id;

  protected BlockBehaviour(Properties properties) {
    this.id = Objects.requireNonNull(properties.id, "Block id not set");
  }

  /** Using the block with an empty hand. */
  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
    return InteractionResult.PASS;
  }

  /** Redstone power this block gives towards {@code direction}'s opposite neighbour. */
  protected int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
    return 0;
  }

  public static class Properties {
    private ResourceKey<Block> id;
    MapColor mapColor = MapColor.NONE;
    SoundType sound = SoundType.STONE;
    /**
     * Map colour, sound and strength are stored but these blocks read none of them; the game uses
     * them for maps, sounds and breaking time.
     */
    float strength;

    public static Properties of() { return new Properties(); }

    public Properties mapColor(MapColor color) {
      mapColor = color;
      return this;
    }

    public Properties sound(SoundType sound) {
      this.sound = sound;
      return this;
    }

    public Properties strength(float strength) {
      this.strength = strength;
      return this;
    }

    public Properties setId(ResourceKey<Block> id) {
      this.id = id;
      return this;
    }
  }
}
