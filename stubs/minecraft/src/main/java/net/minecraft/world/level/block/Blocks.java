// Stand-in of Minecraft 26.x: the vanilla blocks the mod and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
  public static final Block AIR = register("air", new Block(props("air")));
  public static final Block STONE = register("stone", new Block(props("stone")));
  /** Powers its six neighbours at full strength. */
  public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(props("redstone_block")) {
    @Override protected int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
      return 15;
    }
  });
  /**
   * Lectern, composter, smithing table and bell are plain blocks here, with no block entity, use
   * action or state properties, unlike the game's.
   */
  public static final Block LECTERN = register("lectern", new Block(props("lectern")));
  public static final Block COMPOSTER = register("composter", new Block(props("composter")));
  public static final Block SMITHING_TABLE = register("smithing_table", new Block(props("smithing_table")));
  public static final Block BELL = register("bell", new Block(props("bell")));

  private Blocks() {
  }

  public static void bootstrap() {
  }

  private static BlockBehaviour.Properties props(String name) {
    return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)));
  }

  private static Block register(String name, Block block) {
    return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
  }
}
