// Stand-in of Minecraft 1.12.2: the connection between one client and its server player.
package net.minecraft.network;

import net.minecraft.client.*;

public class NetworkManager {
    public final Minecraft client;
    public NetHandlerPlayServer server;

    public NetworkManager(Minecraft client) { this.client = client; }
}
