// Stand-in of Forge 1.12.2: an object with a registry name.
package net.minecraftforge.registries;

import net.minecraft.util.*;

public interface IForgeRegistryEntry<V> {
    ResourceLocation getRegistryName();

    class Impl<T> implements IForgeRegistryEntry<T> {
        private ResourceLocation name;

        /**
         * Unlike Forge, which throws when a name is already set, this stub overwrites it.
         */
        @SuppressWarnings("unchecked")
        public final T setRegistryName(ResourceLocation name) { this.name = name; return (T) this; }
        public final T setRegistryName(String name) { return setRegistryName(new ResourceLocation(name)); }
        public final T setRegistryName(String domain, String path) { return setRegistryName(new ResourceLocation(domain, path)); }
        @Override public final ResourceLocation getRegistryName() { return name; }
    }
}
