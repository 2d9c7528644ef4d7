package net.valrora.minecraft.villagermarket.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.Level;

/**
 * Links marketplace and automation machines to villagers through a sectioned
 * breadth-first search over the villagers' remembered places.
 */
public final class MarketSearch {
	private MarketSearch() {
	}

	/** True only for a villager in the same section graph as the marketplace machine. */
	public static boolean serves(ServerLevel level, BlockPos marketPos, Villager villager) {
		// Compares by identity and builds a fresh index on every call.
		for (Villager member : village(level, marketPos))
			if (member == villager) return true;
		return false;
	}

	/** The villagers whose memories share the marketplace machine's village. */
	public static List<Villager> village(ServerLevel level, BlockPos marketPos) {
		return new VillageIndex(level).members(level, marketPos);
	}

	/**
	 * Resolves the villager owning the automaton's workstation. Without a linked
	 * workstation it falls back to the machine's village.
	 */
	public static List<Villager> forAutomaton(ServerLevel level, BlockPos pos) {
		return new VillageIndex(level).forMachine(level, pos);
	}

	/**
	 * Weak keys keep a cached index from holding an unloaded level in memory.
	 */
	private static final Map<ServerLevel, VillageIndex> INDEXES =
		new WeakHashMap<>();

	/** Discards the cached index of this level. */
	public static void invalidate(ServerLevel level) {
		INDEXES.remove(level);
	}

	/**
	 * Market-screen query for an automaton. One index is reused inside a tick,
	 * while villagers and their offers are still checked on every call.
	 */
	public static List<Villager> forTrade(ServerLevel level, BlockPos pos) {
		VillageIndex index = INDEXES.get(level);
		// The index is rebuilt once game time moves on. Within one tick, all calls share it,
		// including its per-section results.
		if (index == null || index.tick != level.getGameTime()) {
			index = new VillageIndex(level);
			INDEXES.put(level, index);
		}
		return index.forMachine(level, pos);
	}

	/**
	 * One pass over living villagers' memories. Later queries work on section
	 * keys and do not scan entities again.
	 */
	private static final class VillageIndex {
		private final long tick;
		private final Set<Section> centers = new HashSet<>();
		private final List<Tie> ties = new ArrayList<>();
		private final Map<BlockPos, Integer> owners = new HashMap<>();
		private final Map<Section, List<Integer>> villages = new HashMap<>();

		/**
		 * Only living villagers are scanned. Places in other dimensions are skipped, and each
		 * villager adds at most three ties.
		 */
		VillageIndex(ServerLevel level) {
			tick = level.getGameTime();
			for (Villager villager : level.getEntities(EntityTypes.VILLAGER, LivingEntity::isAlive)) {
				remember(level, villager, MemoryModuleType.HOME);
				remember(level, villager, MemoryModuleType.MEETING_POINT);
				remember(level, villager, MemoryModuleType.JOB_SITE);
			}
		}

		private void remember(Level level, Villager villager, MemoryModuleType<GlobalPos> memory) {
			villager.getBrain().getMemory(memory).ifPresent(global -> {
				if (!global.dimension().equals(level.dimension())) return;
				BlockPos place = global.pos();
				Section section = Section.of(place.getX(), place.getY(), place.getZ());
				centers.add(section);
				ties.add(new Tie(villager.getId(), section));
				if (memory == MemoryModuleType.JOB_SITE)
					owners.putIfAbsent(place, villager.getId());
			});
		}

		List<Villager> forMachine(ServerLevel level, BlockPos pos) {
			int height = JobSites.height(level, pos);
			// With no workstation above the machine, it falls back to the village around the
			// machine itself.
			if (height == 0) return members(level, pos);

			BlockPos above = pos.above(height);
			Integer id = owners.get(above);
			GlobalPos site = GlobalPos.of(level.dimension(), above);
			// Recheck that the recorded owner is alive and still remembers this job site.
			if (id != null && level.getEntity(id) instanceof Villager owner
				&& owner.isAlive()
				&& owner.getBrain().getMemory(MemoryModuleType.JOB_SITE)
					.filter(site::equals).isPresent()
				&& !owner.getOffers().isEmpty())
				return List.of(owner);
			// A workstation without a valid owner gives an empty list, not the village fallback.
			return List.of();
		}

		List<Villager> members(ServerLevel level, BlockPos pos) {
			Section origin = Section.of(pos.getX(), pos.getY(), pos.getZ());
			List<Villager> members = new ArrayList<>();
			// Membership is cached per origin section for the index's lifetime. Liveness and
			// non-empty offers are rechecked on every call.
			for (int id : villages.computeIfAbsent(origin, this::findMembers))
				if (level.getEntity(id) instanceof Villager villager
					&& villager.isAlive() && !villager.getOffers().isEmpty())
					members.add(villager);
			return members;
		}

		private List<Integer> findMembers(Section origin) {
			// Villagers with any remembered place in a reached section belong to the village.
			Set<Section> reached = VillageSections.reached(origin, centers);
			Set<Integer> members = new LinkedHashSet<>();
			for (Tie tie : ties)
				if (reached.contains(tie.section)) members.add(tie.id);
			// A villager with several places in reached sections is listed once, in the order of
			// its first tie.
			return List.copyOf(members);
		}
	}

	private record Tie(int id, Section section) {
	}
}
