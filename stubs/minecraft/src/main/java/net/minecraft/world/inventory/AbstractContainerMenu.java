// Stand-in of Minecraft 26.x: a menu: slots, data slots, quick move with the game's move rules, and the server-to-client sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
  public final int containerId;
  public final NonNullList<Slot> slots = NonNullList.create();
  private final MenuType<?> menuType;
  private final List<DataSlot> dataSlots = new ArrayList<>();
  private final List<Integer> remoteData = new ArrayList<>();
  private ContainerSynchronizer synchronizer;
  private ItemStack carried = ItemStack.EMPTY;

  protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
    this.menuType = menuType;
    this.containerId = containerId;
  }

  public MenuType<?> getType() {
    if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
    return menuType;
  }

  protected Slot addSlot(Slot slot) {
    slot.index = slots.size();
    slots.add(slot);
    return slot;
  }

  protected DataSlot addDataSlot(DataSlot slot) {
    dataSlots.add(slot);
    remoteData.add(0);
    return slot;
  }

  public Slot getSlot(int index) { return slots.get(index); }

  /** The client's side of a data slot change. */
  public void setData(int index, int value) { dataSlots.get(index).set(value); }

  public void setSynchronizer(ContainerSynchronizer synchronizer) {
    this.synchronizer = synchronizer;
    sendAllDataToRemote();
  }

  public void sendAllDataToRemote() {
    for (int i = 0; i < dataSlots.size(); i++) {
      remoteData.set(i, dataSlots.get(i).get());
      if (synchronizer != null) synchronizer.sendDataChange(this, i, remoteData.get(i));
    }
  }

  /** Sends the data slots that changed since the last call. (The integrated client shares the slots' stacks.) */
  public void broadcastChanges() {
    for (int i = 0; i < dataSlots.size(); i++) {
      int value = dataSlots.get(i).get();
      if (remoteData.get(i) != value) {
        remoteData.set(i, value);
        if (synchronizer != null) synchronizer.sendDataChange(this, i, value);
      }
    }
  }

  public abstract ItemStack quickMoveStack(Player player, int index);

  public abstract boolean stillValid(Player player);

  public boolean clickMenuButton(Player player, int id) { return false; }

  /** The stack on the cursor. */
  public ItemStack getCarried() { return carried; }

  public void setCarried(ItemStack stack) { carried = stack; }

  /**
   * A slot click. Shift-click: quickMoveStack. Plain click (button 0 whole stack, 1 half or one): pick up
   * into an empty cursor, put down into an empty or same-kind slot that may take it, else swap.
   */
  public void clicked(int slotId, int button, ClickType type, Player player) {
    if (slotId < 0 || slotId >= slots.size()) return;
    Slot slot = slots.get(slotId);
    if (type == ClickType.QUICK_MOVE) {
      quickMoveStack(player, slotId);
      return;
    }
    ItemStack held = slot.getItem();
    if (carried.isEmpty()) {
      if (!held.isEmpty() && slot.mayPickup(player)) {
        carried = slot.remove(button == 0 ? held.getCount() : (held.getCount() + 1) / 2);
        slot.setChanged();
      }
    } else if (slot.mayPlace(carried)) {
      if (held.isEmpty() || ItemStack.isSameItemSameComponents(held, carried)) {
        int room = slot.getMaxStackSize(carried) - held.getCount();
        int moved = Math.min(room, button == 0 ? carried.getCount() : 1);
        if (moved > 0) {
          if (held.isEmpty()) slot.setByPlayer(carried.split(moved));
          else {
            held.grow(moved);
            carried.shrink(moved);
            slot.setChanged();
          }
        }
      } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
        slot.setByPlayer(carried);
        carried = held;
      }
    }
    if (carried.isEmpty()) carried = ItemStack.EMPTY;
  }

  /** Closing the menu puts the cursor's stack back into the inventory. */
  public void removed(Player player) {
    if (!carried.isEmpty()) player.getInventory().add(carried);
    carried = ItemStack.EMPTY;
  }

  /**
   * Moves the stack into slots start (inclusive) to end (exclusive), backwards when reverse: first onto
   * stacks of the same item and components, then into the first empty slot that may take it.
   */
  protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
    boolean moved = false;
    if (stack.isStackable()) {
      for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
        Slot slot = slots.get(i);
        ItemStack held = slot.getItem();
        if (held.isEmpty() || !ItemStack.isSameItemSameComponents(stack, held)) continue;
        int max = slot.getMaxStackSize(held);
        int total = held.getCount() + stack.getCount();
        if (total <= max) {
          stack.setCount(0);
          held.setCount(total);
          slot.setChanged();
          moved = true;
        } else if (held.getCount() < max) {
          stack.shrink(max - held.getCount());
          held.setCount(max);
          slot.setChanged();
          moved = true;
        }
      }
    }
    if (!stack.isEmpty()) {
      for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
        Slot slot = slots.get(i);
        if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
          slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
          slot.setChanged();
          moved = true;
          break;
        }
      }
    }
    return moved;
  }

  /** Where a server menu sends its data slot changes: the viewing player's client. */
  public interface ContainerSynchronizer {
    void sendDataChange(AbstractContainerMenu menu, int index, int value);
  }
}
