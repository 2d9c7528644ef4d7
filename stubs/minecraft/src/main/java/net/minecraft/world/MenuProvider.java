// Stand-in of Minecraft 26.x: what opens a menu for a player.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
  // mapped and production names (called by package forge) call each other: an implementation overrides one of each
  default Component getDisplayName() { return m_5446_(); }

  default AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) { return m_7208_(containerId, inventory, player); }

  default Component m_5446_() { return getDisplayName(); }

  default AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) { return createMenu(containerId, inventory, player); }
}
