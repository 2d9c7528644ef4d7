// Stand-in of Minecraft 26.x: the player's own menu, open whenever no other is.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
  public InventoryMenu(Inventory inventory) {
    super(null, 0);
    for (int slot = 0; slot < inventory.getContainerSize(); slot++) addSlot(new Slot(inventory, slot, 0, 0));
  }

  @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

  @Override public boolean stillValid(Player player) { return true; }
}
