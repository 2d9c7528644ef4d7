// Stand-in of Forge 1.12.2: the item handler capability.
package net.minecraftforge.items;

import net.minecraftforge.common.capabilities.*;

public final class CapabilityItemHandler {
    private CapabilityItemHandler() {}

    public static final Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = new Capability<>();
}
