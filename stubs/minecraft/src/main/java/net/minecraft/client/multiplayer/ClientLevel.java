// Stand-in of Minecraft 26.x: the client's view of the level; the integrated client shares its server level's contents.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
  public ClientLevel(ServerLevel integrated) {
    super(integrated.dimension(), true, integrated.sharedStorage());
  }
}
