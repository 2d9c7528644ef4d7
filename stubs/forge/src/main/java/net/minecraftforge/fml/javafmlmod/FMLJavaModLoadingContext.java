// Stand-in of Forge (1.20.1 API): the context of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.EventBus;

public final class FMLJavaModLoadingContext {
    /**
     * Shared by all threads here, while Forge keeps its loading context per thread.
     */
    private static FMLJavaModLoadingContext current;
    private final EventBus modBus;

    public FMLJavaModLoadingContext(EventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public static void set(FMLJavaModLoadingContext context) {
        current = context;
    }

    public EventBus getModEventBus() {
        return modBus;
    }
}
