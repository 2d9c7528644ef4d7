// Stand-in of Minecraft 26.x: a kind of point of interest, with the blocks that make it.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;

import net.minecraft.world.level.block.Block;

public record PoiType(Set<Block> blocks) {
}
