package net.valrora.minecraft.villagermarket.search;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Finds a job-site workstation one to three blocks above a market machine. */
public final class JobSites {
	private JobSites() {
	}

	/** Machine-relative height of the linked site, or zero when absent. */
	public static int height(Level level, BlockPos machine) {
		// The nearest height wins: a workstation at height 1 hides any at 2 or 3.
		for (int height = 1; height <= 3; height++)
			if (workstation(level.getBlockState(machine.above(height))))
				return height;
		return 0;
	}

	private static boolean workstation(BlockState state) {
		// Only POI types tagged as acquirable job sites count; other POI blocks do not.
		return PoiTypes.forState(state)
			.filter(poi -> poi.is(PoiTypeTags.ACQUIRABLE_JOB_SITE))
			.isPresent();
	}
}
