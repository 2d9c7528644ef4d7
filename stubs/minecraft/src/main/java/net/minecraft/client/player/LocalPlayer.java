// Stand-in of Minecraft 26.x: the client's player; the integrated client shares its server player's inventory slots.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
  private final Connection connection;

  public LocalPlayer(ClientLevel level, ServerPlayer integrated) {
    super(level, integrated.getInventory().getNonEquipmentItems(), integrated.isSpectator() ? GameType.SPECTATOR : GameType.SURVIVAL);
    this.connection = integrated.connection;
    setPos(integrated.getX(), integrated.getY(), integrated.getZ());
  }

  /** Closes the menu here and tells the server. */
  @Override public void closeContainer() {
    int id = containerMenu.containerId;
    connection.sendToServer(player -> {
      if (player.containerMenu.containerId == id) player.doCloseContainer();
    });
    super.closeContainer();
  }
}
