// Stand-in of Minecraft 26.x: the points of interest the stand-in knows: some job sites and the meeting bell.
package net.minecraft.world.entity.ai.village.poi;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
  /**
   * Only four types exist here, so forState gives empty for any other block, such as a bed, which
   * Minecraft maps to its home type.
   */
  private static final List<Holder<PoiType>> ALL = List.of(
      jobSite("librarian", Blocks.LECTERN), jobSite("farmer", Blocks.COMPOSTER), jobSite("toolsmith", Blocks.SMITHING_TABLE),
      new Holder<>(key("meeting"), new PoiType(Set.of(Blocks.BELL)), Set.of()));

  private PoiTypes() {
  }

  public static Optional<Holder<PoiType>> forState(BlockState state) {
    return ALL.stream().filter(poi -> poi.value().blocks().contains(state.getBlock())).findFirst();
  }

  private static Holder<PoiType> jobSite(String name, Block block) {
    return new Holder<>(key(name), new PoiType(Set.of(block)), Set.of(PoiTypeTags.ACQUIRABLE_JOB_SITE));
  }

  private static ResourceKey<PoiType> key(String name) {
    return ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("point_of_interest_type")),
        Identifier.withDefaultNamespace(name));
  }
}
