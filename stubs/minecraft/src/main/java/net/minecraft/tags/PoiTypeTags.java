// Stand-in of Minecraft 26.x: tags of points of interest.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.village.poi.PoiType;

public final class PoiTypeTags {
  public static final TagKey<PoiType> ACQUIRABLE_JOB_SITE = new TagKey<>(Identifier.withDefaultNamespace("acquirable_job_site"));

  private PoiTypeTags() {
  }
}
