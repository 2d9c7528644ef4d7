// Stand-in of Minecraft 1.12.2: the client's copy of the world (remote), filled from the server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.*;

public class WorldClient extends World {
    public WorldClient() { super(true); }
}
