// Stand-in of Minecraft 26.x: a player: an inventory, an open menu and a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
  protected final Inventory inventory;
  public final InventoryMenu inventoryMenu;
  public AbstractContainerMenu containerMenu;
  protected GameType gameMode;

  /** sharedItems: the slots of an integrated client's server player, or null for slots of its own. */
  protected Player(Level level, NonNullList<ItemStack> sharedItems, GameType gameMode) {
    super(EntityTypes.PLAYER, level);
    this.inventory = sharedItems != null ? new Inventory(this, sharedItems) : new Inventory(this);
    this.inventoryMenu = new InventoryMenu(inventory);
    this.containerMenu = inventoryMenu;
    this.gameMode = gameMode;
  }

  public Inventory getInventory() { return inventory; }

  @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

  /** Closes the open menu, back to the player's own. */
  public void closeContainer() {
    containerMenu.removed(this);
    containerMenu = inventoryMenu;
  }
}
