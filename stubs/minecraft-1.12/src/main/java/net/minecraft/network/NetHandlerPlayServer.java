// Stand-in of Minecraft 1.12.2: the server end of a player's connection.
package net.minecraft.network;

import net.minecraft.entity.player.*;

public class NetHandlerPlayServer {
    public final NetworkManager netManager;
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(NetworkManager netManager, EntityPlayerMP player) {
        this.netManager = netManager;
        field_147369_b = player;
        player.field_71135_a = this;
        netManager.server = this;
    }
}
