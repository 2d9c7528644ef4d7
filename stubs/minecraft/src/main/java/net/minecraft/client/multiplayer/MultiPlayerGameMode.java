// Stand-in of Minecraft 26.x: the client's actions that go to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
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

  /** A slot click: the server runs it on the open menu of that id and sends back the cursor's stack. */
  public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
    connection.sendToServer(server -> {
      AbstractContainerMenu menu = server.containerMenu;
      if (menu.containerId != containerId || !menu.stillValid(server)) return;
      menu.clicked(slotId, button, type, server);
      menu.broadcastChanges();
      ItemStack carried = menu.getCarried().copy();
      server.connection.send(mc -> {
        if (mc.player.containerMenu.containerId == containerId) mc.player.containerMenu.setCarried(carried);
      });
    });
  }

  /** Using the block that was hit, with an empty hand: the server uses it. */
  public void useItemOn(LocalPlayer player, BlockHitResult hit) {
    connection.sendToServer(server -> server.level().getBlockState(hit.getBlockPos()).useWithoutItem(server.level(), server, hit));
  }
}
