// Stand-in of Minecraft 26.x: slot helpers and the saved form of a container's items.
package net.minecraft.world;

import java.util.Base64;
import java.util.List;

import io.netty.buffer.Unpooled;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
  private ContainerHelper() {
  }

  public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
    return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
        ? items.get(slot).split(amount) : ItemStack.EMPTY;
  }

  public static ItemStack takeItem(List<ItemStack> items, int slot) {
    return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
  }

  /** Each non-empty slot is saved under "Items" by its index, as the stack's network form. */
  public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
    // Saves Base64 network bytes keyed by slot index, unlike the game's list of stacks tagged with
    // a Slot byte.
    ValueOutput list = output.child("Items");
    for (int slot = 0; slot < items.size(); slot++) {
      if (items.get(slot).isEmpty()) continue;
      RegistryFriendlyByteBuf buf = RegistryFriendlyByteBuf.create();
      ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, items.get(slot));
      list.putString(Integer.toString(slot), Base64.getEncoder().encodeToString(buf.toBytes()));
    }
  }

  public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
    ValueInput list = input.childOrEmpty("Items");
    for (int slot = 0; slot < items.size(); slot++) {
      // Absent slots become empty; the game leaves them as they were.
      String saved = list.getStringOr(Integer.toString(slot), "");
      items.set(slot, saved.isEmpty() ? ItemStack.EMPTY
          : ItemStack.OPTIONAL_STREAM_CODEC.decode(new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(Base64.getDecoder().decode(saved)))));
    }
  }
}
