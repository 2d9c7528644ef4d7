// Stand-in of Minecraft 26.x: the client's actions that go to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
  private final Connection connection;

  public MultiPlayerGameMode(Connection connection) {
    this.connection = connection;
  }

  /** A menu button: the server runs clickMenuButton on the open menu of that id. */
  public void handleInventoryButtonClick(int containerId, int buttonId) {
    connection.sendToServer(player -> {
      AbstractContainerMenu menu = player.containerMenu;
      if (menu.containerId == containerId && menu.stillValid(player) && menu.clickMenuButton(player, buttonId)) {
        menu.broadcastChanges();
      }
    });
  }

  /** Using the block that was hit, with an empty hand: the server uses it. */
  public void useItemOn(LocalPlayer player, BlockHitResult hit) {
    connection.sendToServer(server -> server.level().getBlockState(hit.getBlockPos()).useWithoutItem(server.level(), server, hit));
  }
}
