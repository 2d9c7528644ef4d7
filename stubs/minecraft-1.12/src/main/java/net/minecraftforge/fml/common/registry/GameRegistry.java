// Stand-in of Forge 1.12.2: tile entity registration.
package net.minecraftforge.fml.common.registry;

import net.minecraft.tileentity.*;
import net.minecraft.util.*;

public final class GameRegistry {
    private GameRegistry() {}

    public static void registerTileEntity(Class<? extends TileEntity> type, ResourceLocation id) {
        if (TileEntity.REGISTRY.putIfAbsent(id, type) != null) throw new IllegalStateException("already registered: " + id);
    }
}
