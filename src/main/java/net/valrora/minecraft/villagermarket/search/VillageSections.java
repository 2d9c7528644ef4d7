package net.valrora.minecraft.villagermarket.search;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * Sectioned breadth-first search, independent of {@code ServerLevel}. Centers
 * within distance one of the origin start the search, which then spreads to
 * centers within distance two of any reached one.
 */
public final class VillageSections {
	private VillageSections() {}

	/**
	 * The origin need not be a center itself, and no centers gives an empty set. Example: if A is
	 * at distance 1 from the origin and B is at distance 3, B is still reached when it lies within
	 * distance 2 of A.
	 */
	public static Set<Section> reached(Section origin, Set<Section> centers) {
		Set<Section> included = new HashSet<>();
		ArrayDeque<Section> queue = new ArrayDeque<>();

		for (Section center : centers) {
			if (origin.distance(center) <= 1) {
				included.add(center);
				queue.add(center);
			}
		}

		while (!queue.isEmpty()) {
			Section current = queue.removeFirst();
			// Every dequeued section scans all centers, so the cost grows with the square of the
			// center count.
			for (Section center : centers)
				if (!included.contains(center) && current.distance(center) <= 2) {
					included.add(center);
					queue.add(center);
				}
		}

		return included;
	}
}
