// Stand-in of Minecraft 26.x: a player's 36 main slots (hotbar 0 to 8, then the rows); adds and merges stacks.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
  public static final int SIZE = 36;
  public final Player player;
  private final NonNullList<ItemStack> items;

  public Inventory(Player player) {
    this(player, NonNullList.withSize(SIZE, ItemStack.EMPTY));
  }

  /** An inventory over existing slots, as the integrated client shares the server player's. */
  public Inventory(Player player, NonNullList<ItemStack> items) {
    super(items);
    this.player = player;
    this.items = items;
  }

  public NonNullList<ItemStack> getNonEquipmentItems() { return items; }

  /**
   * Adds the stack: first onto stacks of the same item and components that have room, then into empty
   * slots. What is added leaves the given stack; false when some is left over.
   */
  public boolean add(ItemStack stack) {
    if (stack.isEmpty()) return false;
    for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
      ItemStack held = items.get(slot);
      if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
        int moved = Math.min(stack.getCount(), Math.min(held.getMaxStackSize(), getMaxStackSize()) - held.getCount());
        if (moved > 0) {
          held.grow(moved);
          stack.shrink(moved);
        }
      }
    }
    for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
      if (items.get(slot).isEmpty()) items.set(slot, stack.split(Math.min(stack.getMaxStackSize(), getMaxStackSize())));
    }
    return stack.isEmpty();
  }
}
