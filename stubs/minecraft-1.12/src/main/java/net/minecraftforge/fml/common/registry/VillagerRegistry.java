// Stand-in of Forge 1.12.2: villager professions.
package net.minecraftforge.fml.common.registry;

import net.minecraftforge.registries.*;

public final class VillagerRegistry {
    private VillagerRegistry() {}

    public static class VillagerProfession extends IForgeRegistryEntry.Impl<VillagerProfession> {
        /**
         * Forge's constructor also takes texture paths.
         */
        public VillagerProfession(String name) { setRegistryName(name); }
    }
}
