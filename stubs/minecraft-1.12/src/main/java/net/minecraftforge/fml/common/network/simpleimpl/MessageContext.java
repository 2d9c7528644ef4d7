// Stand-in of Forge 1.12.2: where a message arrived.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.*;
import net.minecraftforge.fml.relauncher.*;

public class MessageContext {
    public final Side side;
    private final NetHandlerPlayServer server;

    public MessageContext(Side side, NetHandlerPlayServer server) { this.side = side; this.server = server; }

    public NetHandlerPlayServer getServerHandler() { return server; }
}
