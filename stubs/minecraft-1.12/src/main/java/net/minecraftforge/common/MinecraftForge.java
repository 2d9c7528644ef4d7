// Stand-in of Forge 1.12.2: the game event bus.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.*;

public final class MinecraftForge {
    private MinecraftForge() {}

    public static final EventBus EVENT_BUS = new EventBus();
}
