// Stand-in of Forge 1.12.2: a registry of named game objects.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.util.*;

/**
 * A class here; Forge's IForgeRegistry is an interface.
 */
public class IForgeRegistry<V extends IForgeRegistryEntry<V>> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public void register(V value) {
        if (value.getRegistryName() == null) throw new IllegalArgumentException("no registry name: " + value);
        if (entries.putIfAbsent(value.getRegistryName(), value) != null)
            throw new IllegalStateException("already registered: " + value.getRegistryName());
    }

    public V getValue(ResourceLocation key) { return entries.get(key); }
    public Collection<V> getValuesCollection() { return entries.values(); }
}
