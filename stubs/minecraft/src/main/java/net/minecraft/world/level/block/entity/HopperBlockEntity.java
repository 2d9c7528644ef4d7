// Stand-in of Minecraft 26.x: a hopper's transfers into and out of a container through one of its faces (the transfer
// rules only; no hopper block). A WorldlyContainer decides which slots a face reaches and what may pass.
package net.minecraft.world.level.block.entity;

import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

public final class HopperBlockEntity {
  private HopperBlockEntity() {
  }

  /** Puts what fits of the stack into the container through the face (null: any slot); returns what is left. */
  public static ItemStack addItem(Container into, ItemStack stack, Direction face) {
    for (int slot : slots(into, face)) {
      if (stack.isEmpty()) break;
      if (!into.canPlaceItem(slot, stack) || into instanceof WorldlyContainer worldly && !worldly.canPlaceItemThroughFace(slot, stack, face)) continue;
      ItemStack held = into.getItem(slot);
      int max = Math.min(into.getMaxStackSize(), stack.getMaxStackSize());
      if (held.isEmpty()) {
        into.setItem(slot, stack.split(max));
      } else if (ItemStack.isSameItemSameComponents(held, stack) && held.getCount() < max) {
        int moved = Math.min(stack.getCount(), max - held.getCount());
        held.grow(moved);
        stack.shrink(moved);
        into.setChanged();
      }
    }
    return stack.isEmpty() ? ItemStack.EMPTY : stack;
  }

  /** Pulls one item out of the container through the face into the hopper; false when none may come out. */
  public static boolean takeItem(Container hopper, Container from, Direction face) {
    for (int slot : slots(from, face)) {
      ItemStack stack = from.getItem(slot);
      if (stack.isEmpty() || from instanceof WorldlyContainer worldly && !worldly.canTakeItemThroughFace(slot, stack, face)) continue;
      if (addItem(hopper, stack.copyWithCount(1), null).isEmpty()) {
        from.removeItem(slot, 1);
        from.setChanged();
        return true;
      }
    }
    return false;
  }

  private static int[] slots(Container container, Direction face) {
    return container instanceof WorldlyContainer worldly && face != null ? worldly.getSlotsForFace(face)
        : IntStream.range(0, container.getContainerSize()).toArray();
  }
}
