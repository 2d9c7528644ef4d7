package net.valrora.minecraft.villagermarket.search;

/** A chunk section: block coordinates shifted down by 4 on each axis. */
public record Section(int x, int y, int z) {
	public static Section of(int blockX, int blockY, int blockZ) {
		return new Section(blockX >> 4, blockY >> 4, blockZ >> 4);
	}

	/** The largest difference along one axis. */
	public int distance(Section other) {
		return Math.max(Math.abs(x - other.x), Math.max(Math.abs(y - other.y), Math.abs(z - other.z)));
	}
}
